/*
 * Fetches MET Norway's complete forecast for a coordinate pair, returning a cached answer before
 * any request when one exists, and builds the WeatherInfo through WeatherForecast2.
 */
package app.core;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * yr.no (MET Norway) forecasts by coordinates; the answer's "timeseries" is read by
 * WeatherForecast2. MET Norway asks every client to name itself, so attribution goes out as the
 * User-Agent.
 */
public final class YrnoWeatherProvider extends WeatherProvider {
    public String attribution;

    public YrnoWeatherProvider(Context context, String providerName) {
        super(context, providerName);
    }

    @Override
    public final int getPriority() {
        return R.string.weather_source_yrno__long;
    }

    @Override
    public final WeatherInfo fetchWeather(double latitude, double longitude, String cityName, boolean metric) {
        WeatherInfo cached = getCachedWeather(latitude, longitude);
        if (cached != null) {
            return cached;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", attribution);
        String data = HttpUtil.fetchWithHeaders(serverUrl(String.format(Locale.US,
                "https://api.met.no/weatherapi/locationforecast/2.0/complete?lat=%.4f&lon=%.4f", latitude, longitude)), headers, true, this);
        // A "throttled_response" answer is treated like a failed download.
        if (data == null || "throttled_response".equals(data)) {
            return null;
        }
        // The locality is looked up only when no cityName is given.
        String name = cityName != null ? cityName : LocationNameResolver.resolveLocality(this, getCurrentLocale().getLanguage(), installId, latitude, longitude);
        WeatherInfo weather = new WeatherForecast2(appContext, name, data, (float) latitude, (float) longitude).weather;
        // The stored validity is updated only when parsing produced a weather object.
        if (weather != null) {
            WeatherSettings.setWeatherValidUntil(appContext, attempts, lastUpdate);
        }
        return weather;
    }

    @Override
    public final WeatherInfo fetchWeatherByName(String cityName, String geoId, boolean metric) {
        // Lookups by name and location search always answer null here.
        return null;
    }

    @Override
    public final List<LocationResult2> searchLocations(String query) {
        return null;
    }
}
