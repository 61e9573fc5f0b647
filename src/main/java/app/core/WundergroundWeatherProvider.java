/*
 * Weather provider backed by a web weather API. It resolves a location, either from coordinates
 * through a geolookup or from a stored location path, then fetches current conditions, astronomy
 * and a ten-day forecast in one request and builds a WeatherInfo from the JSON. The API key is
 * read from the settings preferences on each fetch. Icon names map through conditionCode to
 * indices into the weather_condition string array, which supplies the condition text. Network or
 * parse failures are printed and reported as null.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sonyericsson.digitalclockwidget2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WundergroundWeatherProvider extends WeatherProvider {

    /**
     * Maps an icon name to an index into R.array.weather_condition. Day and "nt_" night forms
     * share an index, except chancetstorms, mostlycloudy, partlycloudy, partlysunny, mostlysunny,
     * clear and sunny, whose night forms map apart. A null or unknown name falls to 44.
     */
    public static int conditionCode(String conditionId) {
        int conditionIconType;

        if ("chanceflurries".equals(conditionId) ||
                "flurries".equals(conditionId) ||
                "nt_chanceflurries".equals(conditionId) ||
                "nt_flurries".equals(conditionId))
            conditionIconType = 13;

        else if ("chancerain".equals(conditionId) ||
                "rain".equals(conditionId) ||
                "nt_chancerain".equals(conditionId) ||
                "nt_rain".equals(conditionId))
            conditionIconType = 12;

        else if ("chancesleet".equals(conditionId) ||
                "sleet".equals(conditionId) ||
                "nt_chancesleet".equals(conditionId) ||
                "nt_sleet".equals(conditionId))
            conditionIconType = 18;

        else if ("chancesnow".equals(conditionId) ||
                "nt_chancesnow".equals(conditionId))
            conditionIconType = 14;

        else if ("snow".equals(conditionId) ||
                "nt_snow".equals(conditionId))
            conditionIconType = 16;

        else if ("chancetstorms".equals(conditionId))
            conditionIconType = 38;

        else if ("nt_chancetstorms".equals(conditionId))
            conditionIconType = 47;

        else if ("tstorms".equals(conditionId) ||
                "nt_tstorms".equals(conditionId))
            conditionIconType = 4;

        else if ("fog".equals(conditionId) ||
                "nt_fog".equals(conditionId))
            conditionIconType = 20;

        else if ("hazy".equals(conditionId) ||
                "nt_hazy".equals(conditionId))
            conditionIconType = 21;

        else if ("cloudy".equals(conditionId) ||
                "nt_cloudy".equals(conditionId))
            conditionIconType = 26;

        else if ("mostlycloudy".equals(conditionId) ||
                "partlycloudy".equals(conditionId) ||
                "partlysunny".equals(conditionId))
            conditionIconType = 30;

        else if ("nt_mostlycloudy".equals(conditionId) ||
                "nt_partlycloudy".equals(conditionId) ||
                "nt_partlysunny".equals(conditionId))
            conditionIconType = 29;

        else if ("mostlysunny".equals(conditionId))
            conditionIconType = 34;

        else if ("nt_mostlysunny".equals(conditionId))
            conditionIconType = 33;

        else if ("clear".equals(conditionId) ||
                "sunny".equals(conditionId))
            conditionIconType = 32;

        else if ("nt_clear".equals(conditionId) ||
                "nt_sunny".equals(conditionId))
            conditionIconType = 31;

        else
            conditionIconType = 44;

        return conditionIconType;
    }

    public WundergroundWeatherProvider(Context c) {
        super(c, "wunderground");
    }

    @Override
    public int getPriority() {
        return R.string.weather_source_wunderground;
    }

    @Override
    public WeatherInfo fetchWeather(double latitude, double longitude, String locationName, boolean forceCelsius) {
        // When there is no location name and the settings say coordinates are used, the user's
        // selected city becomes the display name; the lookup itself still uses the coordinates.
        if (TextUtils.isEmpty(locationName) && WeatherSettings.isLocationTypeCoordinates(appContext))
            locationName = WeatherSettings.getUserSelectionCity(appContext);

        // The API key is read from the settings preferences at each call, so a changed key takes
        // effect on the next fetch.
        return lookupLocationWeather(WeatherSettings.getSettingsPrefs(appContext).getString("wgr_akky", null), locationName, latitude, longitude, forceCelsius);
    }

    @Override
    public WeatherInfo fetchWeatherByName(String queryName, String displayName, boolean forceCelsius) {
        // queryName goes straight into the forecast URL as the location path, while displayName
        // only labels the result.
        return fetchWeatherData(WeatherSettings.getSettingsPrefs(appContext).getString("wgr_akky", null), queryName, forceCelsius, displayName);
    }

    /**
     * Converts the forecastday array into DayForecast entries in the same order. Low and high
     * temperatures are read in Celsius or Fahrenheit as forceCelsius asks, and become NaN when
     * that key is absent. The icon name gives both the condition index and its text. Only the
     * first entry gets a timestamp.
     */
    public ArrayList<WeatherInfo.DayForecast> parseForecasts(JSONArray rawForecasts, boolean forceCelsius) throws JSONException {
        ArrayList<WeatherInfo.DayForecast> forecasts = new ArrayList<WeatherInfo.DayForecast>();
        int forecastCount;
        String[] conditionPhrases;

        forecastCount = rawForecasts.length();
        // An empty array is an error, so callers can rely on element 0 existing.
        if (forecastCount == 0)
            throw new JSONException("Empty forecasts array");

        conditionPhrases = appContext.getResources().getStringArray(R.array.weather_condition);

        for (int i = 0; i < forecastCount; ++i) {
            JSONObject rawForecast;
            WeatherInfo.DayForecast forecast;
            int conditionIconType;

            rawForecast = rawForecasts.getJSONObject(i);

            // getString throws when the icon key is absent, which fails the whole parse.
            conditionIconType = conditionCode(rawForecast.getString("icon"));

            forecast = new WeatherInfo.DayForecast(
                    (float)rawForecast.getJSONObject("low").optDouble(forceCelsius ? "celsius" : "fahrenheit", Double.NaN),
                    (float)rawForecast.getJSONObject("high").optDouble(forceCelsius ? "celsius" : "fahrenheit", Double.NaN),
                    conditionPhrases[conditionIconType], conditionIconType);

            // The first day's date object is rebuilt as zero-padded "yyyy.MM.dd" text, e.g. month
            // 3 and day 7 become "03" and "07", and parsed in the device's default time zone to
            // give that day's local midnight in milliseconds.
            if (i == 0) {
                try {
                    JSONObject rawDate;
                    SimpleDateFormat timeParser;
                    String timeString;
                    StringBuilder builder;

                    rawDate = rawForecast.getJSONObject("date");

                    timeParser = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
                    timeParser.setTimeZone(TimeZone.getDefault());

                    builder = new StringBuilder();
                    builder.append(String.format(Locale.US, "%04d", rawDate.getInt("year")));
                    builder.append('.');
                    builder.append(String.format(Locale.US, "%02d", rawDate.getInt("month")));
                    builder.append('.');
                    builder.append(String.format(Locale.US, "%02d", rawDate.getInt("day")));

                    timeString = builder.toString();

                    forecast.timestamp = timeParser.parse(timeString).getTime();
                } catch (Exception ex) {
                    // Zero marks an unknown date, and fetchWeatherData turns it into a null date.
                    forecast.timestamp = 0;
                }
            }

            forecasts.add(forecast);
        }

        if (forecasts.size() < 1)
            throw new JSONException("Empty forecasts array");

        return forecasts;
    }

    @Override
    public List<WeatherProvider.LocationResult2> searchLocations(String name) {
        String data;

        data = HttpUtil.fetchWithHeaders(serverUrl("http://autocomplete.wunderground.com/aq?query=" +
            Uri.encode(name) + "&h=0"), null, true, null);

        if (data == null)
            return null;

        try {
            JSONObject container;
            JSONArray items;
            int itemCount;

            container = new JSONObject(data);

            items = container.getJSONArray("RESULTS");

            itemCount = items.length();
            if (itemCount > 0) {
                ArrayList<WeatherProvider.LocationResult2> locations;

                locations = new ArrayList<WeatherProvider.LocationResult2>();

                for (int i = 0; i < itemCount; ++i) {
                    JSONObject item;
                    WeatherProvider.LocationResult2 result;

                    item = items.getJSONObject(i);

                    result = new WeatherProvider.LocationResult2();
                    result.sourceName = "wunderground";
                    result.sourceError = item.getString("l");
                    result.region = item.getString("name");
                    result.country = item.getString("c");
                    result.displayName = null;

                    // An entry without a tz key is skipped instead of failing the search;
                    // TimeZone.getTimeZone itself returns GMT for an unknown id rather than
                    // throwing.
                    try {
                        result.timeZone = TimeZone.getTimeZone(item.getString("tz"));
                    } catch (Exception ex) {
                        continue;
                    }

                    result.latitude = item.getDouble("lat");
                    result.longitude = item.getDouble("lon");

                    locations.add(result);
                }

                return locations;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Resolves coordinates to a location path with a geolookup request, then fetches weather for
     * that path and keeps query as the display name. Locale.US makes %f write a '.' decimal point
     * whatever the device locale, e.g. "51.500000,-0.120000".
     */
    public WeatherInfo lookupLocationWeather(String wgrApiKey, String query, double latitude, double longitude, boolean forceCelsius) {
        String data;

        data = HttpUtil.fetchWithHeaders(serverUrl(String.format(Locale.US, "http://api.wunderground.com/api/%s/geolookup/q/%f,%f.json", wgrApiKey, latitude, longitude)), null, true, null);
        if (data == null)
            return null;

        try {
            JSONObject container;
            String location;
            container = new JSONObject(data);

            location = container.getJSONObject("location").getString("l");
            // An empty path returns null without a forecast request, and an absent one throws into
            // the catch below with the same result.
            if (!TextUtils.isEmpty(location))
                return fetchWeatherData(wgrApiKey, location, forceCelsius, query);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches astronomy, current conditions and the ten-day forecast for locationUrl in one
     * request and builds a WeatherInfo. If any required key is absent or the parse fails, the
     * exception is printed and null is returned.
     */
    public WeatherInfo fetchWeatherData(String wgrApiKey, String locationUrl, boolean forceCelsius, String queryName) {
        WeatherInfo result;
        String data;

        data = HttpUtil.fetchWithHeaders(
            serverUrl("http://api.wunderground.com/api/" + wgrApiKey +
                "/astronomy/conditions/forecast10day/" + locationUrl + ".json"), null, true, null);

        if (data == null)
            return null;

        try {
            JSONObject container, conditions, location;
            JSONArray forecasts;
            String conditionCode, conditionPhrase;
            int conditionIconType;
            float humidity;
            ArrayList<WeatherInfo.DayForecast> parsedForecasts;

            container = new JSONObject(data);

            conditions = container.getJSONObject("current_observation");
            forecasts = container.getJSONObject("forecast").getJSONObject("simpleforecast").getJSONArray("forecastday");
            location = conditions.getJSONObject("display_location");

            // Forecasts are parsed before anything else, and an empty array aborts the method
            // here, so parsedForecasts.get(0) below always exists.
            parsedForecasts = parseForecasts(forecasts, forceCelsius);

            conditionCode = conditions.getString("icon");

            try {
                JSONObject moonPhase;
                int currentTime, sunriseTime, sunsetTime;

                moonPhase = container.getJSONObject("moon_phase");

                // Times become minutes after midnight so they compare as single numbers; e.g.
                // 19:30 is 1170 and an 18:45 sunset is 1125, so that observation counts as night.
                currentTime = moonPhase.getJSONObject("current_time").getInt("minute") + moonPhase.getJSONObject("current_time").getInt("hour") * 60;
                sunriseTime = moonPhase.getJSONObject("sunrise").getInt("minute") + moonPhase.getJSONObject("sunrise").getInt("hour") * 60;
                sunsetTime = moonPhase.getJSONObject("sunset").getInt("minute") + moonPhase.getJSONObject("sunset").getInt("hour") * 60;

                // Inside the sunrise-to-sunset span, ends included, the "nt_" prefix is stripped;
                // outside it, the prefix is added, so "cloudy" at night becomes "nt_cloudy". If
                // the moon_phase data is absent, the icon name stays as reported.
                if (currentTime >= sunriseTime && currentTime <= sunsetTime) {
                    if (conditionCode.startsWith("nt_"))
                        conditionCode = conditionCode.replace("nt_", "");
                } else {
                    if (!conditionCode.startsWith("nt_"))
                        conditionCode = "nt_" + conditionCode;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            conditionIconType = conditionCode(conditionCode);

            // The index from conditionCode selects the condition phrase, so the string array needs
            // an entry for every index conditionCode can return.
            conditionPhrase = appContext.getResources().getStringArray(R.array.weather_condition)[conditionIconType];

            try {
                // Humidity arrives as text such as "65%", which becomes 65.0; anything unparsable
                // gives NaN.
                humidity = Float.parseFloat(conditions.getString("relative_humidity").replace("%", ""));
            } catch (Exception ex) {
                humidity = Float.NaN;
            }

            // The display name is queryName when it is non-empty, otherwise the city from
            // display_location. Temperature, feels-like and wind follow forceCelsius for both the
            // key read and the unit label. An absent optional value becomes NaN, or -1 for wind
            // direction.
            result = new WeatherInfo(appContext, // context
                            locationUrl, // query location
                            !TextUtils.isEmpty(queryName) ? queryName : location.getString("city"), // result location
                            conditionPhrase, // condition text
                            conditionIconType, // weather icon
                            (float)conditions.optDouble(forceCelsius ? "temp_c" : "temp_f", Double.NaN), // temperature
                            forceCelsius ? "C" : "F", // temperature units
                            humidity, // humidity
                            (float)conditions.optDouble(forceCelsius ? "wind_kph" : "wind_mph", Double.NaN), // wind speed
                            conditions.optInt("wind_degrees", -1), // wind direction
                            forceCelsius ? "kph" : "mph", // wind speed units
                            parsedForecasts, // forecasts
                            System.currentTimeMillis(), // last update time
                            conditions.getString("forecast_url"), // forecast source
                            location.getDouble("latitude"), location.getDouble("longitude"),
                            (float) conditions.optDouble(forceCelsius ? "feelslike_c" : "feelslike_f", Double.NaN), // temperature with accounting for human comfort
                            (float) conditions.optDouble("pressure_mb", Double.NaN), // atmospheric pressure (millibars)
                            "hPa", // atmospheric pressure units
                            -2,
                            parsedForecasts.get(0).timestamp == 0 ? null : new Date(parsedForecasts.get(0).timestamp), // date of the first forecast
                            "wunderground");

            result.toString();

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

}
