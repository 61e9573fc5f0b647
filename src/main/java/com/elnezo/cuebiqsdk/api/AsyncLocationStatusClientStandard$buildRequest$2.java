/*
 * Second step of AsyncLocationStatusClientStandard.buildRequest. From the (package name, JSON
 * body) pair it builds a POST Request through RequestConfiguration. It adds an auth header for the
 * app key to the environment's default headers and resolves a per-device, per-package path against
 * the API base URL. The app key and device id are captured at construction, so an instance serves
 * one call.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple2;

import java.net.URL;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import okhttp3.Request;

public final class AsyncLocationStatusClientStandard$buildRequest$2 extends Lambda<QTry<Request, ElnezoError>>
        implements Function1<Tuple2<String, String>, QTry<Request, ElnezoError>> {
    public final String $appKey;
    public final String $gaid;

    public AsyncLocationStatusClientStandard$buildRequest$2(String appKey, String gaid) {
        super(1);
        this.$appKey = appKey;
        this.$gaid = gaid;
    }

    @Override
    public final QTry<Request, ElnezoError> invoke(Tuple2<String, String> dstr$packageName$bodyObject) {
        try {
            if (dstr$packageName$bodyObject == null) {
                Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
                throw  null;
            }
            String components1 = dstr$packageName$bodyObject.component1();

            // The path is relative to getApiBaseUrl. For gaid g1 and package com.example.app it
            // reads
            // devices/g1/permissions/locationservices/platform/ANDROID/package/com.example.app,
            // and java.net.URL resolution keeps the base path only up to its last slash.
            return new RequestConfiguration(new HttpAction.Post(dstr$packageName$bodyObject.component2(), StandardMediaType.APPLICATION_JSON), SetsKt.plus((Set) EnvironmentKt.getCurrent().getDefaultHeaders().invoke(), new HttpHeader.ElnezoAuth(this.$appKey)), new URL((URL) EnvironmentKt.getCurrent().getApiBaseUrl().invoke(), new StringBuilder("devices/").append(this.$gaid).append("/permissions/locationservices/platform/ANDROID/package/").append(components1).toString())).buildRequest();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions (e.g. from the URL constructor) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
