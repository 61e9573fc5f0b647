/*
 * Maps an exception thrown while executing a call to a ClientError with one fixed message,
 * dropping the exception's own type and text; the shared INSTANCE holds no state.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RequestFailureMapper extends Lambda<ClientError> implements Function1<Exception, ClientError> {
    public static final RequestFailureMapper INSTANCE = new RequestFailureMapper();

    @NotNull
    @Override
    public final ClientError invoke(@NotNull Exception it) {
        return ClientError.Companion.failed("request failed for cancellation, connectivity problem or timeout");
    }

    public RequestFailureMapper() {
        super(1);
    }
}
