/*
 * Hands out the coverage cache storage when called, asking the injected environment for its
 * coverage storage factory and invoking it. The standard status accessor receives INSTANCE as its
 * fourth supplier.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.Coverage;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$4 extends Lambda<CacheStorage<Coverage>>
        implements Function0<CacheStorage<Coverage>> {
    public static final SDKStatusAccessor$Companion$standard$2$4 INSTANCE = new SDKStatusAccessor$Companion$standard$2$4();

    public SDKStatusAccessor$Companion$standard$2$4() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<Coverage> invoke() {
        // No state is kept between calls, so the result follows whatever environment is injected
        // when invoke runs.
        return EnvironmentKt.getCurrentInjected().getCoverageStorage().invoke();
    }
}
