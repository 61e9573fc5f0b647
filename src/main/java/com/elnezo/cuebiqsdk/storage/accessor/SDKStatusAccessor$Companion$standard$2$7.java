/*
 * Gives the settings cache storage when invoked, by running the settings storage factory of the
 * injected environment. The standard status accessor takes this INSTANCE as its seventh supplier.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.settings.Settings;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$7 extends Lambda<CacheStorage<Settings>>
        implements Function0<CacheStorage<Settings>> {
    public static final SDKStatusAccessor$Companion$standard$2$7 INSTANCE = new SDKStatusAccessor$Companion$standard$2$7();

    public SDKStatusAccessor$Companion$standard$2$7() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<Settings> invoke() {
        // Resolving at call time rather than construction time keeps this singleton usable across
        // changes of the injected environment.
        return EnvironmentKt.getCurrentInjected().getSettingsStorage().invoke();
    }
}
