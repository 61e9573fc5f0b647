package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps only the message of a transport ClientError in a client-kind ElnezoError, so send and
 * body-read failures both surface as client errors.
 */
public final class ClientErrorToElnezoError extends Lambda<ElnezoError> implements Function1<ClientError, ElnezoError> {
    public static final ClientErrorToElnezoError INSTANCE = new ClientErrorToElnezoError();

    @NotNull
    @Override
    public final ElnezoError invoke(@NotNull ClientError it) {
        return ElnezoError.Companion.client(it.getErrorMessage());
    }

    public ClientErrorToElnezoError() {
        super(1);
    }
}
