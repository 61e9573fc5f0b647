/*
 * Weather request type for the yr.no source. It adds nothing to WeatherInfo beyond a zero constant
 * and a helper that stores throttling limits in the weather settings preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;

public final class YrnoWeatherRequest extends WeatherInfo {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public static void saveThrottleState(Context context, long throttledWeatherRequestsLimit, long throttledWeatherRequestsPeriod) {
        SharedPreferences.Editor edit = WeatherSettings.getSettingsPrefs(context).edit();
        // Both values are stored under yrno-suffixed keys. apply() updates them in memory at once
        // and writes them to disk in the background.
        edit.putLong("throttled_weather_requests__yrno", throttledWeatherRequestsLimit);
        edit.putLong("throttled_weather_requests_period__yrno", throttledWeatherRequestsPeriod);
        edit.apply();
    }

    /**
     * Passes every argument on to WeatherInfo unchanged; this class adds no state of its own.
     */
    public YrnoWeatherRequest(Context context, String str, String str2, String str3, int i, float f, String str4, float f2, float f3, int i2, String str5, ArrayList arrayList, long j, String str6, double d, double d2, float f4, float f5, String str7, int i3, Date date, String str8) {
        super(context, str, str2, str3, i, f, str4, f2, f3, i2, str5, arrayList, j, str6, d, d2, f4, f5, str7, i3, date, str8);
    }
}
