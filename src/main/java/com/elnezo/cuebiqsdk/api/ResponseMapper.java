/*
 * Converts an OkHttp Response into a RestClientResponse result. The body is read through
 * ResponseBodyReader, and an exception there becomes a ClientError via ResponseFailureMapper. The
 * resulting (response, body) pair is then shaped by ResponseToRestClientResponse.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ResponseMapper extends Lambda<QTry<RestClientResponse, ClientError>>
        implements Function1<Response, QTry<RestClientResponse, ClientError>> {
    public static final ResponseMapper INSTANCE;

    @NotNull
    @Override
    public final QTry<RestClientResponse, ClientError> invoke(@NotNull Response it) {
        QTry bodyResult = QTry.Companion.catching(ResponseFailureMapper.INSTANCE, new ResponseBodyReader(it));
        // The pair is turned into a RestClientResponse without reading the body a second time.
        return bodyResult.map(ResponseToRestClientResponse.INSTANCE);
    }

    public ResponseMapper() {
        super(1);
    }

    static {
        ResponseMapper instance = new ResponseMapper();
        INSTANCE = instance;
    }
}
