/*
 * Reads identifiers from the SharedPreferences exposed by a PreferencesHolder. The provider user
 * id is read again from preferences on every getProviderUserId call, which returns null when the
 * key is unset.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UserIdSupplier {
    /**
     * Held as Object, so getProviderUserId casts it back to PreferencesHolder on each call.
     */
    public final Object source;

    public UserIdSupplier(PreferencesHolder storageAccessor) {
        Intrinsics.checkNotNull(storageAccessor, "storageAccessor");
        this.source = storageAccessor;
        storageAccessor.getPreferences().getString("ad_id_key", null);
        getProviderUserId();
    }

    public String getProviderUserId() {
        return ((PreferencesHolder) this.source).getPreferences().getString("provider_user_id", null);
    }
}
