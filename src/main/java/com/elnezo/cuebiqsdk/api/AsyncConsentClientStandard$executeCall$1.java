/*
 * Callback handed to AsyncRestClient.executeAsyncCall that turns the transport result into the
 * QTry<Unit, ElnezoError> expected by the caller's onComplete. It maps ClientError to ElnezoError,
 * lets toQTry judge the response, drops the response value, and calls onComplete once for each
 * result it receives.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class AsyncConsentClientStandard$executeCall$1 extends Lambda implements Function1 {
    public final Function1 $onComplete;

    public AsyncConsentClientStandard$executeCall$1(Function1 onComplete) {
        super(1);
        this.$onComplete = onComplete;
    }

    @Override
    public Object invoke(Object callbackResult) {
        // Bridge for untyped calls. It always returns Unit.INSTANCE.
        invoke((QTry) callbackResult);
        return Unit.INSTANCE;
    }

    public final void invoke(QTry<RestClientResponse, ClientError> callbackResult) {
        if (callbackResult == null) {
            Intrinsics.checkNotNullParameter(null, "callbackResult");
            throw null;
        }
        // mapError must come before flatMap so that both failure sources share the ElnezoError
        // type that flatMap's function returns.
        this.$onComplete.invoke(callbackResult.mapError(AsyncConsentClientStandard$executeCall$1$1.INSTANCE).flatMap(AsyncConsentClientStandard$executeCall$1$2.INSTANCE).ignoreSuccessValue());
    }
}
