/*
 * Builds a RestClientResponse from a (Response, body) pair. It takes the status code, the body
 * string as already read, the headers as a case-insensitive map, and a status derived by
 * buildResponseStatus; ResponseMapper uses the one shared INSTANCE.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.Headers;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ResponseToRestClientResponse extends Lambda implements Function1 {
    public static final ResponseToRestClientResponse INSTANCE;

    @NotNull
    public final RestClientResponse invoke(@NotNull Pair pair) {
        Response response = (Response) pair.component1();
        String body = (String) pair.component2();
        int code = response.code();
        Headers headers = response.headers();
        // Headers are stored case-insensitively, which lets later lookups such as "etag" match a
        // server's "ETag".
        CaseInsensitiveMap<String> headerMap = null;
        if (headers != null) {
            headerMap = SyncRestClientKt.toCaseInsensitiveMap(headers);
        }
        CaseInsensitiveMap<String> caseInsensitiveHeaders = headerMap;
        // Null headers fall back to an empty map, so the response never carries a null header map.
        if (headerMap == null) {
            caseInsensitiveHeaders = new CaseInsensitiveMap<>(MapsKt.<String, String>emptyMap());
        }

        ResponseStatus status = SyncRestClientKt.buildResponseStatus(response);
        return new RestClientResponse(code, body, caseInsensitiveHeaders, status);
    }

    @Override
    public Object invoke(Object pair) {
        return invoke((Pair) pair);
    }

    public ResponseToRestClientResponse() {
        super(1);
    }

    static {
        ResponseToRestClientResponse instance = new ResponseToRestClientResponse();
        INSTANCE = instance;
    }
}
