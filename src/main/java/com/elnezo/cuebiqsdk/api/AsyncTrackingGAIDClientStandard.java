/*
 * Posts the advertising-ID consent status for one device and reports the result to a callback.
 * buildRequest first serializes a TrackingGAIDRaw, built from the status, with the environment's
 * API JSON parser. Only if that succeeds does it build a POST with the default headers plus the
 * app-key auth header. executeCall then sends the request through the environment's asynchronous
 * REST client and reduces every outcome to a QTry of Unit.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.request.TrackingGAIDRaw;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.GAID;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

public final class AsyncTrackingGAIDClientStandard implements AsyncTrackingGAIDClient {
    private final QTry<Request, ElnezoError> buildRequest(TrackingGAIDRaw body, String gaid, String appKey) {
        return ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForApi().invoke()).fromObjectToJson(body, TrackingGAIDRaw.class).flatMap(json -> {
            try {
                // The relative path has no leading slash, so it resolves under the base URL's
                // path. For example, with base path /v1/ and gaid abc it becomes
                // /v1/devices/abc/permissions/advertising/platform/ANDROID. The gaid is inserted
                // into the path as given.
                return new RequestConfiguration(new HttpAction.Post(json, StandardMediaType.APPLICATION_JSON), (Set) SetsKt.plus((Set) EnvironmentKt.getCurrent().getDefaultHeaders().invoke(), new HttpHeader.ElnezoAuth(appKey)), new URL((URL) EnvironmentKt.getCurrent().getApiBaseUrl().invoke(), new StringBuilder("devices/").append(gaid).append("/permissions/advertising/platform/ANDROID").toString())).buildRequest();
            } catch (MalformedURLException e) {
                throw sneakyThrow(e);
            }
        });
    }

    public void executeCall(String gaid, GAID.Status gaidStatus, String appKey, Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete) {
        if (gaid == null) {
            Intrinsics.checkNotNullParameter(null, "gaid");
            throw null;
        } else if (gaidStatus == null) {
            Intrinsics.checkNotNullParameter(null, "gaidStatus");
            throw null;
        } else if (appKey == null) {
            Intrinsics.checkNotNullParameter(null, "appKey");
            throw null;
        } else if (onComplete != null) {
            QTry<Request, ElnezoError> buildRequest = buildRequest(TrackingGAIDRaw.Companion.buildFrom(gaidStatus), gaid, appKey);
            if (!(buildRequest instanceof QTry.Success)) {
                // A failed serialization or request build is reported at once, on the caller's
                // thread. The error is kept and the Request value is dropped.
                onComplete.invoke(buildRequest.ignoreSuccessValue());
            } else {
                ((AsyncRestClient) EnvironmentKt.getCurrent().getAsyncRestClient().invoke()).executeAsyncCall((Request) ((QTry.Success) buildRequest).getValue(), callbackResult -> {
                    // Transport errors become client ElnezoErrors carrying the same message. A
                    // received response is further checked by SyncRestClientKt.toQTry. Either way
                    // the success value is discarded, so onComplete sees only success or an error.
                    onComplete.invoke(callbackResult.mapError(error -> ElnezoError.Companion.client(error.getErrorMessage()))
                            .flatMap(response -> SyncRestClientKt.toQTry(response)).ignoreSuccessValue());
                    return Unit.INSTANCE;
                });
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "onComplete");
            throw null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
