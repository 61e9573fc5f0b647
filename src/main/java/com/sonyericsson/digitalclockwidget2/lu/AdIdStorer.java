package com.sonyericsson.digitalclockwidget2.lu;

import android.content.SharedPreferences;

import app.core.AppComponents;
import app.core.Lambda;
import app.core.Function0;
import app.core.Preconditions2;
import app.core.StorageAccessor;
import app.core.UnitValue;

/**
 * Saves adId under "ad_id_key" in shared preferences, writing only when it differs from the stored
 * value.
 */
public final class AdIdStorer extends Lambda implements Function0 {
    public final String adId;

    @Override
    public final Object invoke() {
        String adId = this.adId;
        try {
            AppComponents components = AppComponents.INSTANCE;
            StorageAccessor storage = AppComponents.getStorage();
            ((SharedPreferences) storage.preferences).getString("ad_id_key", null);
            ((SharedPreferences) storage.preferences).getString("provider_user_id", null);
            // The comparison skips redundant writes, and apply() commits asynchronously.
            if (!Preconditions2.areEqual(((SharedPreferences) storage.preferences).getString("ad_id_key", null), adId)) {
                Logger.Companion.debug$sdk_withServiceRelease("AndroidUserIdsDao", "Storing adUdid");
                ((SharedPreferences) storage.preferences).edit().putString("ad_id_key", adId).apply();
            }
        } catch (Exception e) {
            // Failures are logged, not thrown, so invoke always returns UnitValue.INSTANCE.
            Logger.Companion.error$sdk_withServiceRelease("ClientInterface", Preconditions2.appendError((Exception)e, "Got error at - updateAdUdid pre Handler - "));
        }
        return UnitValue.INSTANCE;
    }

    public AdIdStorer(String adId) {
        super(0);
        this.adId = adId;
    }
}
