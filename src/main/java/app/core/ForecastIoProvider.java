/*
 * fetchWeather returns cached weather for the coordinates if there is any. Otherwise it resolves a
 * place name, requests the forecast with the key stored in the settings preferences, and on
 * success records through WeatherSettings a validity time 600000 ms (ten minutes) ahead.
 * lookupLocationWeather parses the reply into a WeatherInfo with one DayForecast per daily entry,
 * and conditionFor maps the icon names. Lookup by name and location search always return null.
 */
package app.core;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Forecast.io (Dark Sky) forecasts by coordinates with the user's API key ("fkti_akti"); the
 * answer's "currently" and "daily" blocks give the weather, icons named as the service names them.
 */
public final class ForecastIoProvider extends WeatherProvider {

    public ForecastIoProvider(Context context) {
        super(context, "forecastio");
    }

    @Override
    public final int getPriority() {
        return R.string.weather_source_forecastio2;
    }

    @Override
    public final WeatherInfo fetchWeather(double latitude, double longitude, String cityName, boolean metric) {
        // A cached result skips both the network request and the validity update below.
        WeatherInfo cached = getCachedWeather(latitude, longitude);
        if (cached != null) {
            return cached;
        }
        // An explicit cityName takes precedence; otherwise the locality is resolved from the
        // coordinates in the current locale's language.
        String name = cityName != null ? cityName : LocationNameResolver.resolveLocality(this, getCurrentLocale().getLanguage(), installId, latitude, longitude);
        WeatherInfo weather = lookupLocationWeather(WeatherSettings.getSettingsPrefs(appContext).getString("fkti_akti", null), name, latitude, longitude, metric);
        // Only a successful fetch extends validity; at 1,000,000 ms now, it becomes 1,600,000.
        if (weather != null) {
            WeatherSettings.setWeatherValidUntil(appContext, attempts, System.currentTimeMillis() + 600000L);
        }
        return weather;
    }

    /** One request with the given key; null when it fails. */
    public final WeatherInfo lookupLocationWeather(String apiKey, String name, double latitude, double longitude, boolean metric) {
        // Locale.US keeps a dot as the decimal separator, and %f gives six decimals, so 52.5
        // formats as 52.500000. si requests metric units and us imperial; the excluded blocks are
        // not parsed anyway.
        String data = HttpUtil.fetchWithHeaders(serverUrl(String.format(Locale.US,
                "https://api.forecast.io/forecast/%s/%f,%f?units=%s&exclude=minutely,hourly,alerts,flags",
                apiKey, latitude, longitude, metric ? "si" : "us")), null, true, this);
        // A null body means the request failed, so no parsing is attempted.
        if (data == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(data);
            JSONObject current = root.getJSONObject("currently");
            JSONArray days = root.getJSONObject("daily").getJSONArray("data");
            ArrayList<WeatherInfo.DayForecast> forecasts = new ArrayList<>();
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                // A missing min, max or icon throws and fails the whole parse; summary is optional
                // and defaults to an empty string.
                WeatherInfo.DayForecast forecast = new WeatherInfo.DayForecast((float) day.getDouble("temperatureMin"),
                        (float) day.getDouble("temperatureMax"), day.optString("summary"), conditionFor(day.getString("icon")));
                // The reply gives seconds and the forecast stores milliseconds, so 1000 becomes
                // 1000000.
                forecast.timestamp = day.getLong("time") * 1000L;
                forecasts.add(forecast);
            }
            // Humidity arrives as a fraction, so 0.65 becomes 65. A missing windBearing gives -1,
            // and a missing apparentTemperature or pressure gives -5000. The coordinates are taken
            // from the reply, not from the request.
            WeatherInfo weather = new WeatherInfo(appContext, null, name, current.getString("summary"),
                    conditionFor(current.getString("icon")), (float) current.getDouble("temperature"), metric ? "C" : "F",
                    (float) current.getDouble("humidity") * 100f, (float) current.getDouble("windSpeed"),
                    current.optInt("windBearing", -1), metric ? "mps" : "mph", forecasts, System.currentTimeMillis(), null,
                    root.getDouble("latitude"), root.getDouble("longitude"), (float) current.optDouble("apparentTemperature", -5000),
                    (float) current.optDouble("pressure", -5000), "hPa", -2, new Date(current.getLong("time") * 1000L), "forecastio");
            // If the reply has no timezone, the device's default zone id is used.
            weather.timeZoneId = root.optString("timezone", TimeZone.getDefault().getID());
            return weather;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The service's icon names to the condition codes 0-47. */
    public static int conditionFor(String icon) {
        // Icon names are matched exactly and are case-sensitive.
        switch (icon) {
            case "clear-day":
                return 32;
            case "clear-night":
                return 31;
            case "rain":
                return 12;
            case "snow":
                return 16;
            case "sleet":
                return 18;
            case "wind":
                return 24;
            case "fog":
                return 20;
            case "cloudy":
                return 26;
            case "partly-cloudy-day":
                return 30;
            case "partly-cloudy-night":
                return 29;
            case "thunderstorm":
                return 4;
            default:
                // Any icon name not listed above maps to this value.
                return 3200;
        }
    }

    /**
     * There is no lookup by name, so this always returns null and callers must use coordinates.
     */
    @Override
    public final WeatherInfo fetchWeatherByName(String cityName, String geoId, boolean metric) {
        return null;
    }

    /**
     * Location search is not offered: this returns null, not an empty list.
     */
    @Override
    public final List<LocationResult2> searchLocations(String query) {
        return null;
    }
}
