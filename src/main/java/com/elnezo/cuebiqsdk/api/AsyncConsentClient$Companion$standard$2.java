/*
 * Zero-argument factory that AsyncConsentClient.Companion passes to lazy; each invoke builds a new
 * AsyncConsentClientStandard, and the lazy delegate runs it only on first access.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AsyncConsentClient$Companion$standard$2 extends Lambda<AsyncConsentClientStandard>
        implements Function0<AsyncConsentClientStandard> {
    public static final AsyncConsentClient$Companion$standard$2 INSTANCE = new AsyncConsentClient$Companion$standard$2();

    public AsyncConsentClient$Companion$standard$2() {
        super(0);
    }

    @Override
    public final AsyncConsentClientStandard invoke() {
        return new AsyncConsentClientStandard();
    }
}
