/*
 * A WeatherProvider that serves coordinates only. fetchWeather tries the base class cache,
 * resolves a place name when none is given, then queries the timelines endpoint with the stored
 * key. A successful result is marked valid for ten minutes. Lookups by name and location searches
 * return null, and the request always asks for metric units.
 */
package app.core;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.R;

import java.util.List;
import java.util.Locale;

/**
 * Tomorrow.io forecasts by coordinates with the user's API key ("mtrw_akvu"); the answer's
 * timelines are read by TomorrowIoWeatherParser.
 */
public final class TomorrowProvider extends WeatherProvider {

    public TomorrowProvider(Context context) {
        super(context, "tomorrowio");
    }

    /**
     * The value is the string resource id of the source's name.
     */
    @Override
    public final int getPriority() {
        return R.string.weather_source_tomorrowio;
    }

    @Override
    public final WeatherInfo fetchWeather(double latitude, double longitude, String cityName, boolean metric) {
        // A cache hit returns early, skipping both the name lookup and the network.
        WeatherInfo cached = getCachedWeather(latitude, longitude);
        if (cached != null) {
            return cached;
        }
        // A null cityName is looked up from the coordinates in the current locale's language.
        String name = cityName != null ? cityName : LocationNameResolver.resolveLocality(this, getCurrentLocale().getLanguage(), installId, latitude, longitude);
        // A missing key is passed on as null, and String.format writes it into the URL as the text
        // "null".
        WeatherInfo weather = lookupLocationWeather(latitude, longitude, name, WeatherSettings.getSettingsPrefs(appContext).getString("mtrw_akvu", null));
        if (weather != null) {
            // Only a successful result sets the validity stamp, which is now plus 600000 ms, ten
            // minutes. A failure leaves the earlier stamp in place.
            WeatherSettings.setWeatherValidUntil(appContext, attempts, System.currentTimeMillis() + 600000L);
        }
        return weather;
    }

    /** One request with the given key; null when it fails. */
    public final WeatherInfo lookupLocationWeather(double latitude, double longitude, String name, String apiKey) {
        // Locale.US keeps a decimal point in the coordinates, so 52.5 formats as 52.500000 and
        // never as 52,500000 under a comma locale.
        String data = HttpUtil.fetchWithHeaders(serverUrl(String.format(Locale.US,
                "https://api.tomorrow.io/v4/timelines?location=%f,%f&fields=temperature,humidity,windSpeed,windDirection,pressureSurfaceLevel,weatherCode,temperatureMin,temperatureMax,sunriseTime,sunsetTime&timesteps=current,1d&units=metric&apikey=%s",
                latitude, longitude, apiKey)), null, true, this);
        // A null response returns null without parsing.
        if (data == null) {
            return null;
        }
        try {
            // Any parse exception is printed and becomes null, so callers see it the same way as a
            // failed fetch.
            return TomorrowIoWeatherParser.parseForecast(appContext, data, latitude, longitude, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final WeatherInfo fetchWeatherByName(String cityName, String geoId, boolean metric) {
        return null;
    }

    @Override
    public final List<LocationResult2> searchLocations(String query) {
        return null;
    }
}
