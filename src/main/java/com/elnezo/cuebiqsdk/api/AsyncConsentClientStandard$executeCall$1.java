package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import o.c86;
import o.na6;
import o.oa6;
import o.u96;

/**
 * Adapts the AsyncRestClient callback to the caller's onComplete.
 */
public final class AsyncConsentClientStandard$executeCall$1 extends oa6 implements u96 {
    public final u96 $onComplete;

    public AsyncConsentClientStandard$executeCall$1(u96 onComplete) {
        super(1);
        this.$onComplete = onComplete;
    }

    @Override
    public Object invoke(Object callbackResult) {
        // Bridge for untyped calls. It always returns c86.ˊ.
        invoke((QTry) callbackResult);
        return c86.ˊ;
    }

    public final void invoke(QTry<RestClientResponse, ClientError> callbackResult) {
        if (callbackResult == null) {
            na6.ʼ("callbackResult");
            throw null;
        }
        // Client errors are mapped first, then toQTry checks the response. onComplete never sees
        // the response itself.
        this.$onComplete.invoke(callbackResult.mapError(AsyncConsentClientStandard$executeCall$1$1.INSTANCE).flatMap(AsyncConsentClientStandard$executeCall$1$2.INSTANCE).ignoreSuccessValue());
    }
}
