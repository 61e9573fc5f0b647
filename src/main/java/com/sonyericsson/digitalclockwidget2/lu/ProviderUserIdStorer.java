/*
 * Zero-argument Kotlin lambda that saves the captured provider user id under "provider_user_id" in
 * the SDK preferences, writing only when the stored value differs. Failures are logged and
 * swallowed, so the caller always gets Unit back.
 */
package com.sonyericsson.digitalclockwidget2.lu;

import app.core.AppComponents;
import app.core.PreferencesHolder;
import app.core.UnitValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProviderUserIdStorer extends Lambda implements Function0 {
    public final String providerUserId;

    @Override
    public final Object invoke() {
        String providerUserId = this.providerUserId;
        try {
            AppComponents components = AppComponents.INSTANCE;
            PreferencesHolder storage = AppComponents.sdkPreferences();
            storage.sharedPreferences.getString("ad_id_key", null);
            storage.sharedPreferences.getString("provider_user_id", null);
            // areEqual accepts nulls on both sides. For example, an empty store with a null id
            // counts as equal and nothing is written, while stored "u1" against "u2" triggers the
            // write.
            if (!Intrinsics.areEqual(storage.sharedPreferences.getString("provider_user_id", null), providerUserId)) {
                Logger.Companion.debug$sdk_withServiceRelease("AndroidUserIdsDao", "Storing providerUserId");
                // The write is asynchronous, but later reads in the same process see the new value
                // right away.
                storage.sharedPreferences.edit().putString("provider_user_id", providerUserId).apply();
            }
        } catch (Exception e) {
            Logger.Companion.error$sdk_withServiceRelease("ClientInterface", Intrinsics.stringPlus("Got error at - updateProviderUserId pre Handler - ", e));
        }
        return UnitValue.INSTANCE;
    }

    public ProviderUserIdStorer(String providerUserId) {
        super(0);
        this.providerUserId = providerUserId;
    }
}
