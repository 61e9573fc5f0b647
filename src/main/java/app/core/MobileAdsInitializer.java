/*
 * Lazily creates one process-wide AdsServiceState and wires it up on the first request. On that
 * request, constants are initialized, the utility service gets the application context, the
 * consent listener is registered and primed, and flagged preference entries are registered. Later
 * calls return the cached instance.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

import java.util.Map;

/** Lazily builds and caches the shared {@link AdsServiceState}. */
public abstract class MobileAdsInitializer {
  public static AdsServiceState instance;

  public abstract ChangeNotifier getSettings();

  /**
   * Synchronized so that concurrent first calls cannot both build and wire up a state.
   */
  public static synchronized MobileAdsInitializer getInstance(Context context) {
    if (instance == null) {
      // The application context is stored rather than the caller's, so the static instance does
      // not keep an activity alive.
      Context appContext = context.getApplicationContext();
      AdConstants.initialize(appContext);
      zzj zzj = zzv.zzp().getUtilService();
      zzj.zzp(appContext);
      Clock clock = zzv.zzC();
      AnalyticsTracker analyticsTracker = zzv.zzo();
      Checks.checkInstance(AnalyticsTracker.class, analyticsTracker);
      instance = new AdsServiceState(appContext, clock, zzj, analyticsTracker);
      ConsentPreferenceListener consentListener =
          (ConsentPreferenceListener) instance.listenerSupplier.get();
      SharedPreferences localPrefs = consentListener.prefs;
      localPrefs.registerOnSharedPreferenceChangeListener(consentListener);
      // Registering a listener only catches future changes, so the listener is called by hand for
      // the keys whose current values it needs. These are the cookie consent key, then either the
      // TC string or the purpose consents, depending on the flag.
      consentListener.onSharedPreferenceChanged(localPrefs, "gad_has_consent_for_cookies");
      if ((Boolean) zzbe.zzc().get(AdConstants.tcStringFlag)) {
        consentListener.onSharedPreferenceChanged(localPrefs, "IABTCF_TCString");
      } else {
        consentListener.onSharedPreferenceChanged(localPrefs, "IABTCF_PurposeConsents");
      }
      PreferenceRegistry registry = (PreferenceRegistry) instance.registrySupplier.get();
      if ((Boolean) zzbe.zzc().get(AdConstants.preferenceRegistryEnabled)) {
        zzv.zzq();
        Map<String, String> entries = zzs.zzw((String) zzbe.zzc().get(AdConstants.preferenceEntries));
        for (String entry: entries.keySet()) {
          registry.register(entry);
        }
        registry.addEntry(new PreferenceEntry(registry, entries));
      }
    }
    return instance;
  }
}
