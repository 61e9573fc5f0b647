/*
 * Stateless shared INSTANCE that AsyncLocationStatusClientStandard$executeCall$1 passes to
 * mapError. It gives the callback chain a single ElnezoError error type before flatMap runs.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Turns a transport ClientError into a client ElnezoError. Only the error message is carried over.
 */
public final class AsyncLocationStatusClientStandard$executeCall$1$1 extends Lambda<ElnezoError>
        implements Function1<ClientError, ElnezoError> {
    public static final AsyncLocationStatusClientStandard$executeCall$1$1 INSTANCE = new AsyncLocationStatusClientStandard$executeCall$1$1();

    public AsyncLocationStatusClientStandard$executeCall$1$1() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(ClientError clientError) {
        if (clientError == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        // ElnezoError.Companion.client decides how the message is wrapped; whatever
        // getErrorMessage returns is passed on as is.
        return ElnezoError.Companion.client(clientError.getErrorMessage());
    }
}
