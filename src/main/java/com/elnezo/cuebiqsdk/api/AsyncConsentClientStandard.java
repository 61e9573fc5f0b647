/*
 * Standard AsyncConsentClient. It converts the answered consent to RegulationConsentRaw, builds a
 * POST request from the app package name and the consent serialized as JSON, and sends it through
 * the environment's AsyncRestClient. If the package name, the JSON or the request fails, the error
 * reaches onComplete synchronously and no network call is made. Collaborators are fetched from
 * EnvironmentKt on each call, so replacing the current environment affects later calls without
 * recreating this object.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.request.RegulationConsentRaw;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import okhttp3.Request;

public final class AsyncConsentClientStandard implements AsyncConsentClient {
    /**
     * Reads the package name and JSON parser at call time and joins them with zipMerge; the
     * resulting pair feeds buildRequest$2, which builds the request.
     */
    private final QTry<Request, ElnezoError> buildRequest(RegulationConsentRaw regulationConsentRaw, String gaid, String appKey) {
        return QTry.Companion.zipMerge$SDK_release((QTry) EnvironmentKt.getCurrentContextual().getPackageName().invoke(), ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForApi().invoke()).fromObjectToJson(regulationConsentRaw, RegulationConsentRaw.class), AsyncConsentClientStandard$buildRequest$1.INSTANCE).flatMap(new AsyncConsentClientStandard$buildRequest$2(appKey, gaid));

    }

    @Override
    public void executeCall(RegulationStatus.Answered regulationConsent, String gaid, String appKey, Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete) {
        if (regulationConsent == null) {
            Intrinsics.checkNotNullParameter(null, "regulationConsent");
            throw null;
        }
        if (gaid == null) {
            Intrinsics.checkNotNullParameter(null, "gaid");
            throw null;
        }
        if (appKey == null) {
            Intrinsics.checkNotNullParameter(null, "appKey");
            throw null;
        }
        if (onComplete == null) {
            Intrinsics.checkNotNullParameter(null, "onComplete");
            throw null;
        }
        QTry<Request, ElnezoError> request = buildRequest(RegulationConsentRaw.Companion.fromConsent(regulationConsent), gaid, appKey);
        // On failure, onComplete runs on the calling thread before executeCall returns, and
        // ignoreSuccessValue only retypes the result to Unit.
        if (!(request instanceof QTry.Success)) {
            onComplete.invoke(request.ignoreSuccessValue());
            return;
        }

        AsyncRestClient asyncRestClient = (AsyncRestClient) EnvironmentKt.getCurrent().getAsyncRestClient().invoke();
        Request value = (Request) ((QTry.Success) request).getValue();
        // From here the async client invokes onComplete through executeCall$1, on whatever thread
        // that client uses.
        asyncRestClient.executeAsyncCall(value, new AsyncConsentClientStandard$executeCall$1(onComplete));
    }
}
