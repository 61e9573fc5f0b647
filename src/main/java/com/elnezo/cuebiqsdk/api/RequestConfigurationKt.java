/*
 * Static forms of Kotlin extension helpers: one copies query parameters into an HttpUrl.Builder,
 * the other copies a header set into a Request.Builder. Each returns the builder it was given, so
 * calls can be chained.
 */
package com.elnezo.cuebiqsdk.api;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RequestConfigurationKt {
    public static final HttpUrl.Builder addQueryParameters(HttpUrl.Builder addQueryParameters, Map<String, String> map) {
        if (addQueryParameters == null) {
            Intrinsics.checkNotNullParameter(null, "$this$addQueryParameters");
            throw null;
        } else if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Entries are added in the map's iteration order. An empty map leaves the builder
                // unchanged.
                addQueryParameters.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
            return addQueryParameters;
        } else {
            Intrinsics.checkNotNullParameter(null, "map");
            throw null;
        }
    }

    public static final Request.Builder headers(Request.Builder headers, Set<? extends HttpHeader> set) {
        if (headers == null) {
            Intrinsics.checkNotNullParameter(null, "$this$headers");
            throw null;
        } else if (set != null) {
            for (HttpHeader httpHeader : set) {
                // addHeader appends rather than replaces, so two headers with the same name both
                // end up in the request.
                headers.addHeader(httpHeader.getName(), httpHeader.getValue());
            }
            return headers;
        } else {
            Intrinsics.checkNotNullParameter(null, "headers");
            throw null;
        }
    }
}
