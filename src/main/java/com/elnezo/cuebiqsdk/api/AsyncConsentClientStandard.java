package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.request.RegulationConsentRaw;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import o.c86;
import o.na6;
import o.u96;

import okhttp3.Request;

public final class AsyncConsentClientStandard implements AsyncConsentClient {
    /**
     * Pairs the package name with the JSON body, merging their errors with buildRequest$1, then
     * builds the POST from appKey and gaid.
     */
    private final QTry<Request, ElnezoError> buildRequest(RegulationConsentRaw regulationConsentRaw, String gaid, String appKey) {
        return QTry.Companion_2.zipMerge$SDK_release((QTry) EnvironmentKt.getCurrentContextual().getPackageName().invoke(), ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForApi().invoke()).fromObjectToJson(regulationConsentRaw, RegulationConsentRaw.class), AsyncConsentClientStandard$buildRequest$1.INSTANCE).flatMap(new AsyncConsentClientStandard$buildRequest$2(appKey, gaid));

    }

    @Override
    public void executeCall(RegulationStatus.Answered regulationConsent, String gaid, String appKey, u96<? super QTry<c86, ElnezoError>, c86> onComplete) {
        // If na6.ʼ returns, throw null still raises a NullPointerException, so every argument must
        // be non-null.
        if (regulationConsent == null) {
            na6.ʼ("regulationConsent");
            throw null;
        }
        if (gaid == null) {
            na6.ʼ("gaid");
            throw null;
        }
        if (appKey == null) {
            na6.ʼ("appKey");
            throw null;
        }
        if (onComplete == null) {
            na6.ʼ("onComplete");
            throw null;
        }
        QTry<Request, ElnezoError> request = buildRequest(RegulationConsentRaw.Companion.fromConsent(regulationConsent), gaid, appKey);
        // A failure here means nothing is sent, and onComplete runs before executeCall returns.
        if (!(request instanceof QTry.Success)) {
            onComplete.invoke(request.ignoreSuccessValue());
            return;
        }

        AsyncRestClient asyncRestClient = (AsyncRestClient) EnvironmentKt.getCurrent().getAsyncRestClient().invoke();
        Request value = (Request) ((QTry.Success) request).getValue();
        // On this path onComplete is called from the AsyncRestClient callback.
        asyncRestClient.executeAsyncCall(value, new AsyncConsentClientStandard$executeCall$1(onComplete));
    }
}
