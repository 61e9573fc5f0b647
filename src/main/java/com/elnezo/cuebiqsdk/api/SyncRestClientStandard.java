package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class SyncRestClientStandard implements SyncRestClient {
    private final OkHttpClient client;

    /**
     * Calls the rest api requested by the request param using the [timeouts] configuration.
     *
     * Returns a [QTry] which has a [success] state if http interaction is fine for every application
     * status response. Otherwise a [ClientError] in failure configuration is returned
     */
    @NotNull
    @Override
    public QTry<RestClientResponse, ClientError> executeSyncCall(@NotNull final Request request, @NotNull final RestApiCallTimeouts timeouts) {
        // Wraps the blocking call so QTry.catching can turn any thrown exception into a
        // ClientError.
        final class ResponseCall extends Lambda<Response> implements Function0<Response> {
            ResponseCall() {
                super(0);
            }

            @Override
            public final Response invoke() {
                try {
                    // Timeouts are applied per call to the client before the call is created;
                    // execute() blocks the current thread until a response or failure.
                    return SyncRestClientKt.setTimeouts(SyncRestClientStandard.this.client, timeouts).newCall(request).execute();
                } catch (IOException e) {
                    // invoke() cannot declare IOException, so it is rethrown unchecked for
                    // catching to map.
                    throw rethrow(e);
                }
            }
        }
        // Every send failure becomes the same generic ClientError, and the exception's message is
        // dropped.
        QTry<Response, ClientError> responseResult = QTry.Companion.catching(RequestFailureMapper.INSTANCE, new ResponseCall());
        // Only a received response reaches ResponseMapper, whatever its HTTP code.
        return responseResult.flatMap(ResponseMapper.INSTANCE);
    }

    public SyncRestClientStandard(@NotNull OkHttpClient client) {
        this.client = client;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
