/*
 * Runs OkHttp requests asynchronously and reports each outcome to a callback as a QTry.
 * executeAsyncCall enqueues the call on the injected OkHttpClient, and OkHttp later invokes one of
 * two handlers. onFailure yields a ClientError with a fixed message. onResponse reads the body and
 * converts the status, body and headers into a RestClientResponse. The action therefore runs from
 * OkHttp's callback, after executeAsyncCall has returned, not during it.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap;

import java.io.IOException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AsyncRestClientStandard implements AsyncRestClient {
    /**
     * Every request made by this instance goes through this one client.
     */
    final OkHttpClient client;

    public AsyncRestClientStandard(OkHttpClient client) {
        if (client != null) {
            this.client = client;
        } else {
            Intrinsics.checkNotNullParameter(null, "client");
            throw null;
        }
    }

    public void executeAsyncCall(Request request, Function1<? super QTry<RestClientResponse, ClientError>, Unit> action) {
        if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        } else if (action != null) {
            QTry.Companion companion = QTry.Companion;
            Function0<Unit> enqueueCall = () -> {
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The IOException itself is not passed on, so cancellation, connectivity
                        // loss and timeouts all produce the same message.
                        action.invoke(QTry.Companion.failure(ClientError.Companion.failed("request failed for cancellation, connectivity problem or timeout")));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Reading the body is the step that can fail. An IOException from
                        // body.string() is rethrown inside catching and turned into a ClientError
                        // whose message ends with the exception's message.
                        action.invoke(QTry.Companion.catching(exception -> ClientError.Companion.failed(new StringBuilder("an exception occurred while retrieving response: ").append(exception.getMessage()).toString()), () -> {
                            try {
                                ResponseBody body = response.body();
                                // A missing body gives a null bodyString rather than an error, so
                                // the response is still reported as a success.
                                String bodyString = body != null ? body.string() : null;
                                return new Pair<Response, String>(response, bodyString);
                            } catch (IOException e) {
                                throw sneakyThrow(e);
                            }
                        }).map(result -> {
                            CaseInsensitiveMap<String> map = null;
                            Response httpResponse = result.getFirst();
                            String bodyString = result.getSecond();
                            int code = httpResponse.code();
                            Headers headers = httpResponse.headers();
                            if (headers != null) {
                                map = SyncRestClientKt.toCaseInsensitiveMap(headers);
                            }
                            // Falls back to an empty map so that RestClientResponse always
                            // receives a non-null header map.
                            CaseInsensitiveMap responseHeaders = map == null ? new CaseInsensitiveMap<>(MapsKt.emptyMap()) : map;
                            ResponseStatus status = SyncRestClientKt.buildResponseStatus(httpResponse);
                            return new RestClientResponse(code, bodyString, responseHeaders, status);
                        }));
                    }
                });
                return Unit.INSTANCE;
            };
            // Only creating and enqueuing the call happens here, inside the companion's catching.
            // The response arrives later through the Callback.
            companion.catching$SDK_release(enqueueCall);
        } else {
            Intrinsics.checkNotNullParameter(null, "action");
            throw null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
