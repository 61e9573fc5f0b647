/*
 * Turns a shared-preferences change into recorded timestamps. While holding the registry's lock it
 * scans every entry. When an entry's key map lists this listener's store name with a set holding
 * the changed key, it records -1 and the current time through that entry's notifier.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceRegistry registry;

    public final String prefName;

    public PreferenceChangeListener(final PreferenceRegistry registry, String prefName) {
        this.registry = registry;
        this.prefName = prefName;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        synchronized (this.registry) {
            for (PreferenceEntry entry : (ArrayList<PreferenceEntry>) this.registry.entries) {
                String storeName = this.prefName;
                // The notifier comes from the entry's own registry, which need not be the one
                // locked above.
                PreferenceRegistry registry = entry.registry;
                Map keys = entry.keys;

                // A store name missing from the map is skipped before the cast and contains call
                // run.
                if (keys.containsKey(storeName) && ((Set<String>) keys.get(storeName)).contains(key)) {
                    ChangeNotifier notifier = registry.notifier;
                    long now = ((Clock) notifier.clock).now();
                    ((PreferenceStore) notifier.store).record(-1, now);
                }
            }
        }
    }
}
