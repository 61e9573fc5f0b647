/*
 * Zero-argument Kotlin lambda that saves its captured ad id to the SDK preferences under
 * "ad_id_key", but only when it differs from the stored value. Any error is logged instead of
 * thrown, and the lambda always returns Unit.
 */
package com.sonyericsson.digitalclockwidget2.lu;

import app.core.AppComponents;
import app.core.PreferencesHolder;
import app.core.UnitValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdIdStorer extends Lambda implements Function0 {
    public final String adId;

    @Override
    public final Object invoke() {
        String adId = this.adId;
        try {
            AppComponents components = AppComponents.INSTANCE;
            PreferencesHolder storage = AppComponents.sdkPreferences();
            storage.sharedPreferences.getString("ad_id_key", null);
            storage.sharedPreferences.getString("provider_user_id", null);
            // The comparison is null-safe. For example, stored "abc" with adId "abc" skips the
            // write, and adId "xyz" overwrites it.
            if (!Intrinsics.areEqual(storage.sharedPreferences.getString("ad_id_key", null), adId)) {
                Logger.Companion.debug$sdk_withServiceRelease("AndroidUserIdsDao", "Storing adUdid");
                // apply() commits in memory at once and writes to disk in the background.
                storage.sharedPreferences.edit().putString("ad_id_key", adId).apply();
            }
        } catch (Exception e) {
            Logger.Companion.error$sdk_withServiceRelease("ClientInterface", Intrinsics.stringPlus("Got error at - updateAdUdid pre Handler - ", e));
        }
        return UnitValue.INSTANCE;
    }

    public AdIdStorer(String adId) {
        // Arity 0 matches Function0.
        super(0);
        this.adId = adId;
    }
}
