/*
 * Keeps settings in memory and loads them from a cache. cachedSettings starts with defaults
 * derived from the settings source, and getCachedSettings returns whatever it holds.
 * loadCachedSettings reads settings JSON from the cache manager. It parses the JSON with the V3
 * parser when settings_version is 3 and with the V2 parser otherwise. Expired results are rejected
 * unless the caller asks to ignore expiry. A missing cache, a parse error or an expired result
 * each give null rather than an exception.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class SettingsController
{
    public final AtomicReference<SettingsData> cachedSettings;
    /**
     * Starts as an empty ResultSource; nothing in this class completes or replaces it.
     */
    public final AtomicReference<ResultSource<SettingsData>> cachedSettingsResult;
    public final Context appContext;
    public final SettingsRequest settingsRequest;
    public final SettingsSource settingsSource;
    public final AppResetTask settingsTransform;
    public final CacheManager cacheManager;
    public final SettingsFetcher settingsFetcher;
    public final SettingsGate settingsGate;
    
    public SettingsController(final Context appContext, final SettingsRequest settingsRequest, final SettingsSource settingsSource, final AppResetTask settingsTransform, final CacheManager cacheManager, final SettingsFetcher settingsFetcher, final SettingsGate settingsGate) {
        this.cachedSettings = new AtomicReference<SettingsData>();
        this.cachedSettingsResult = new AtomicReference<ResultSource<SettingsData>>(new ResultSource<SettingsData>());
        this.appContext = appContext;
        this.settingsRequest = settingsRequest;
        this.settingsSource = settingsSource;
        this.settingsTransform = settingsTransform;
        this.cacheManager = cacheManager;
        this.settingsFetcher = settingsFetcher;
        this.settingsGate = settingsGate;
        // From construction on, getCachedSettings returns these defaults until the reference is
        // replaced.
        this.cachedSettings.set(SettingsParserV2.defaultSettings(settingsSource));
    }
    
    /**
     * SKIP_CACHE_LOOKUP returns null at once. IGNORE_CACHE_EXPIRATION returns the parsed settings
     * even when expiresAt is in the past. Any other value returns null once expiresAt is earlier
     * than now; for example, expiresAt 1000 at time 2000 gives null. The result is returned but
     * not stored in cachedSettings.
     */
    public final SettingsData loadCachedSettings(final CacheBehavior cacheBehavior) {
        final SettingsData settings;
        try {
            if (CacheBehavior.SKIP_CACHE_LOOKUP.equals(cacheBehavior)) {
                return null;
            }
            final JSONObject cachedJson = this.cacheManager.readCachedSettings();
            if (cachedJson == null) {
                // Only the level check of the stripped log call remains.
                Log.isLoggable("FirebaseCrashlytics", 3);
                return null;
            }
            final AppResetTask transform = this.settingsTransform;
            // These getClass calls, like the one on settingsSource below, only act as null checks.
            // A null field throws NullPointerException, which the catch turns into null.
            transform.getClass();
            // A missing settings_version key makes getInt throw, which gives null. The parser
            // receives the transform's settings source, not this controller's.
            settings = (cachedJson.getInt("settings_version") != 3 ? new SettingsParserV2() : new SettingsParserV3()).parse((SettingsSource)transform.settingsSource, cachedJson);
            // The toString result and the following Log.isLoggable calls only query values and log
            // levels; they change nothing.
            cachedJson.toString();
            Log.isLoggable("FirebaseCrashlytics", 3);
            this.settingsSource.getClass();
            final long currentTimeMillis = System.currentTimeMillis();
            if (!CacheBehavior.IGNORE_CACHE_EXPIRATION.equals(cacheBehavior) && settings.expiresAt < currentTimeMillis) {
                Log.isLoggable("FirebaseCrashlytics", 2);
                return null;
            }
        }
        catch (Exception ex) {
            return null;
        }
        Log.isLoggable("FirebaseCrashlytics", 2);
        return settings;
    }
    
    public final SettingsData getCachedSettings() {
        return this.cachedSettings.get();
    }
}
