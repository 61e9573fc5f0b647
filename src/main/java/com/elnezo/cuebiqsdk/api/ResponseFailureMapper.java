/*
 * Turns an exception raised while reading a response into a ClientError whose message keeps the
 * exception's text behind a fixed prefix.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ResponseFailureMapper extends Lambda<ClientError> implements Function1<Exception, ClientError> {
    public static final ResponseFailureMapper INSTANCE;

    @NotNull
    @Override
    public final ClientError invoke(@NotNull Exception it) {
        StringBuilder message = new StringBuilder("an exception occurred while retrieving response: ");
        // A null message is appended as "null"; for example, IOException("closed") gives
        // "...retrieving response: closed".
        message.append(it.getMessage());
        return ClientError.Companion.failed(message.toString());
    }

    public ResponseFailureMapper() {
        super(1);
    }

    static {
        ResponseFailureMapper instance = new ResponseFailureMapper();
        INSTANCE = instance;
    }
}
