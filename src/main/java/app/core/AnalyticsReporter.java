/*
 * Reads widget settings from shared preferences and copies them into Firebase Analytics user
 * properties: one method records the time font, the other the weather provider and air-quality
 * display. logWeatherSettings returns the analytics instance it got, which a caller can pass to
 * saveTimeFont to skip a second lookup. Both methods print and swallow any exception.
 */
package app.core;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sonyericsson.digitalclockwidget2.Info;

public class AnalyticsReporter {
    public static void saveTimeFont(Info info, FirebaseAnalytics firebaseAnalytics) {
        try {
            if (firebaseAnalytics == null) {
                // A null instance is replaced by a fresh lookup, so callers without one may pass
                // null.
                firebaseAnalytics = FirebaseAnalytics.getInstance(info);
            }
            // Falls back to the bundled default font name when no font has been stored.
            firebaseAnalytics.setUserProperty("time_font", info.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("timeFont", "Xperia.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FirebaseAnalytics logWeatherSettings(Activity activity) {
        FirebaseAnalytics firebaseAnalytics = null;
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            boolean showWeather = WeatherSettings.getWeatherPrefs(activity).getBoolean("showWeather", false);
            String disabled = "false";
            // With weather hidden, both properties are set to fixed values whatever provider or
            // AQI flag is stored.
            if (!showWeather) {
                firebaseAnalytics.setUserProperty("weather_provider", "none");
                firebaseAnalytics.setUserProperty("showAQI", "false");
                return firebaseAnalytics;
            }
            String provider = WeatherSettings.getWeatherSource(activity);
            firebaseAnalytics.setUserProperty("weather_provider", provider);
            String showAqi = activity.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)
                    .getBoolean("showAQI", false) ? "true" : disabled;
            firebaseAnalytics.setUserProperty("showAQI", showAqi);
            return firebaseAnalytics;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this is null if getInstance itself threw; otherwise it is an instance
            // that may have only some properties set.
            return firebaseAnalytics;
        }
    }
}
