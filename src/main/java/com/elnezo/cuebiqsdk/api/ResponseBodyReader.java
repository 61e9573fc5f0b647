/*
 * Reads a response's body into a string and pairs it with the response. The read is deferred until
 * invoke so it runs inside the QTry.catching call in ResponseMapper.
 */
package com.elnezo.cuebiqsdk.api;

import java.io.IOException;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseBodyReader extends Lambda<Pair<Response, String>> implements Function0<Pair<Response, String>> {
    public final Response it;

    @Override
    public final Pair<Response, String> invoke() {
        try {
            Response response = this.it;
            ResponseBody body = response.body();
            // A missing body yields a null second element rather than a failure.
            String content = body != null ? body.string() : null;
            return new Pair<>(response, content);
        } catch (IOException e) {
            // The IOException from string() leaves unchecked, because invoke cannot declare
            // checked exceptions.
            throw rethrow(e);
        }
    }

    public ResponseBodyReader(Response it) {
        super(0);
        this.it = it;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
