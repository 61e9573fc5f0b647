/*
 * Produces the regulation consent cache storage when invoked, through the injected environment's
 * regulation consent storage factory. Its single INSTANCE is one of the suppliers the standard
 * status accessor is built from.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$2 extends Lambda<CacheStorage<RegulationConsent>>
        implements Function0<CacheStorage<RegulationConsent>> {
    public static final SDKStatusAccessor$Companion$standard$2$2 INSTANCE = new SDKStatusAccessor$Companion$standard$2$2();

    public SDKStatusAccessor$Companion$standard$2$2() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<RegulationConsent> invoke() {
        // The lookup runs on every call and is never cached here, so a different injected
        // environment changes which storage the next call yields.
        return EnvironmentKt.getCurrentInjected().getRegulationConsentStorage().invoke();
    }
}
