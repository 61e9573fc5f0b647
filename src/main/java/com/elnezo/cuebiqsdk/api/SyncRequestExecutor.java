/*
 * Executes a built settings Request as the middle step of
 * SyncSDKSettingsClientStandard.executeCall, between buildRequest and RestResponseToQTry, using
 * timeouts chosen for settings calls.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the settings request through the environment's SyncRestClient and converts its ClientError
 * into a ElnezoError.
 */
public final class SyncRequestExecutor extends Lambda<QTry<RestClientResponse, ElnezoError>>
        implements Function1<Request, QTry<RestClientResponse, ElnezoError>> {
    public static final SyncRequestExecutor INSTANCE;

    @NotNull
    @Override
    public final QTry<RestClientResponse, ElnezoError> invoke(@NotNull Request request) {
        // The REST client comes from the current environment on each call, so a client set into
        // the environment later is picked up by the next request.
        SyncRestClient restClient = (SyncRestClient) EnvironmentKt.getCurrent().getSyncRestClient().invoke();
        RestApiCallTimeouts timeouts = RestApiCallTimeouts.Companion.getForSettings();
        QTry<RestClientResponse, ClientError> response = restClient.executeSyncCall(request, timeouts);
        // Only the ClientError message survives this mapping, so any other detail of the transport
        // failure is lost at this point.
        QTry<RestClientResponse, ElnezoError> result = response.mapError(ClientErrorToElnezoError.INSTANCE);
        return result;
    }

    public SyncRequestExecutor() {
        super(1);
    }

    static {
        SyncRequestExecutor instance = new SyncRequestExecutor();
        INSTANCE = instance;
    }
}
