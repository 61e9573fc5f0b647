/*
 * Stateless shared step that AsyncConsentClientStandard$executeCall$1 runs through flatMap on a
 * received RestClientResponse. It delegates to SyncRestClientKt.toQTry, which decides whether the
 * response becomes a success or an ElnezoError.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class AsyncConsentClientStandard$executeCall$1$2 extends Lambda<QTry<RestClientResponse, ElnezoError>>
        implements Function1<RestClientResponse, QTry<RestClientResponse, ElnezoError>> {
    public static final AsyncConsentClientStandard$executeCall$1$2 INSTANCE = new AsyncConsentClientStandard$executeCall$1$2();

    public AsyncConsentClientStandard$executeCall$1$2() {
        super(1);
    }

    @Override
    public final QTry<RestClientResponse, ElnezoError> invoke(RestClientResponse restClientResponse) {
        if (restClientResponse == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        // Whatever toQTry returns becomes the chain's result; the response value itself is later
        // dropped by ignoreSuccessValue.
        return SyncRestClientKt.toQTry(restClientResponse);
    }
}
