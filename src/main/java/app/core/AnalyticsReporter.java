package app.core;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sonyericsson.digitalclockwidget2.Info;

public class AnalyticsReporter {
    /**
     * Reports the chosen time font as a user property, defaulting to Xperia.ttf; errors are
     * printed, never thrown.
     */
    public static void saveTimeFont(Info info, FirebaseAnalytics firebaseAnalytics) {
        try {
            if (firebaseAnalytics == null) {
                // Falls back to the shared instance when none is passed.
                firebaseAnalytics = FirebaseAnalytics.getInstance(info);
            }
            AnalyticsLogger analyticsLogger = firebaseAnalytics.ˊ;
            // getClass() throws a NullPointerException here if the logger field is null.
            analyticsLogger.getClass();
            analyticsLogger.enqueue(new UserPropertyAction(analyticsLogger, null, "time_font", info.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("timeFont", "Xperia.ttf"), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the analytics instance even after a failure; it is null only if getInstance itself
     * threw.
     */
    public static FirebaseAnalytics logWeatherSettings(Activity activity) {
        FirebaseAnalytics firebaseAnalytics = null;
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            boolean showWeather = WeatherSettings.getWeatherPrefs(activity).getBoolean("showWeather", false);
            String disabled = "false";
            // With weather off, the provider is reported as none and showAQI as false, whatever
            // the stored AQI setting.
            if (!showWeather) {
                AnalyticsLogger providerLogger = firebaseAnalytics.ˊ;
                providerLogger.getClass();
                providerLogger.enqueue(new UserPropertyAction(providerLogger, null, "weather_provider", "none", false));
                AnalyticsLogger aqiLogger = firebaseAnalytics.ˊ;
                aqiLogger.getClass();
                aqiLogger.enqueue(new UserPropertyAction(aqiLogger, null, "showAQI", "false", false));
                return firebaseAnalytics;
            }
            String provider = WeatherSettings.getWeatherSource(activity);
            AnalyticsLogger providerLogger = firebaseAnalytics.ˊ;
            providerLogger.getClass();
            providerLogger.enqueue(new UserPropertyAction(providerLogger, null, "weather_provider", provider, false));
            // The AQI flag is read from the widget preferences file, not through WeatherPrefs.
            String showAqi = activity.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)
                    .getBoolean("showAQI", false) ? "true" : disabled;
            AnalyticsLogger aqiLogger = firebaseAnalytics.ˊ;
            aqiLogger.getClass();
            aqiLogger.enqueue(new UserPropertyAction(aqiLogger, null, "showAQI", showAqi, false));
            return firebaseAnalytics;
        } catch (Exception e) {
            e.printStackTrace();
            return firebaseAnalytics;
        }
    }
}
