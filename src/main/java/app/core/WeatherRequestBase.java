/*
 * Prepares and reads weather.com v3 requests through static state shared by every caller. prepare
 * must run first: it fixes the geocode, language and units strings that buildUrlConfig and
 * buildKey take, and it clears both forecast lists. checkDailyData and checkHourlyData then fill
 * defaultDaily and defaultHourly from their answer parts. parseWeatherInfo builds a WeatherInfo
 * that takes defaultDaily as its forecast, so the daily check has to come before it. parseLocation
 * and parseLocations turn location answers into LocationResult2 values without touching that
 * state.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The weather.com (v3) requests and answers: prepare sets the place, language and units of the
 * next request; the check/parse methods read the answer's parts (current observations, daily and
 * hourly forecasts, location) into a WeatherInfo.
 */
public class WeatherRequestBase {
    /**
     * prepare sets these three strings; they are null until it first runs.
     */
    public static String locationKey;
    public static String languageCode;
    public static String unitsCode;
    /**
     * Filled by the check methods and reset to null by prepare, so after a new prepare
     * parseWeatherInfo sees no daily forecast until checkDailyData succeeds again.
     */
    public static ArrayList<WeatherInfo.DayForecast> defaultDaily;
    public static ArrayList<WeatherInfo.HourlyForecast> defaultHourly;
    /**
     * Whatever cacheWeather last stored; null until then.
     */
    public static WeatherInfo lastWeather;

    /** "lat,lon" with two decimals, the language as "en-US", units "m" (metric) or "e". */
    public static void prepare(double lat, double lon, boolean metric, Locale locale) {
        // Locale.US keeps the decimal separator a '.' whatever the device locale; for example
        // 48.8566, 2.3522 gives "48.86,2.35".
        locationKey = String.format(Locale.US, "%.2f,%.2f", lat, lon);
        String country = locale.getCountry();
        // A locale without a country gives the bare language, for example "de".
        languageCode = TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
        unitsCode = metric ? "m" : "e";
        defaultDaily = null;
        defaultHourly = null;
    }

    /** One part of a redux-dal request: its name and its params. */
    public static JSONObject buildUrlConfig(String name, String duration, String geocode, String language, String units) {
        JSONObject doc = new JSONObject();
        // A JSONException is swallowed, so a failure returns whatever part of the object was built
        // rather than throwing.
        try {
            doc.put("name", name);
            JSONObject params = new JSONObject();
            // duration and units are optional: a null value leaves them out of params.
            if (duration != null) {
                params.put("duration", duration);
            }
            params.put("geocode", geocode);
            params.put("language", language);
            if (units != null) {
                params.put("units", units);
            }
            doc.put("params", params);
        } catch (JSONException ignored) {
        }
        return doc;
    }

    /** The key the redux-dal answer files one part under: its params as "name:value" joined by ';'. */
    public static String buildKey(String duration, String geocode, String language, String units) {
        // For example, duration "7day", geocode "48.86,2.35", language "en-US" and units "m" give
        // "duration:7day;geocode:48.86,2.35;language:en-US;units:m"; a null duration or null units
        // drops that part together with its separator.
        StringBuilder sb = new StringBuilder();
        if (duration != null) {
            sb.append("duration:").append(duration).append(';');
        }
        sb.append("geocode:").append(geocode).append(";language:").append(language);
        if (units != null) {
            sb.append(";units:").append(units);
        }
        return sb.toString();
    }

    public static String buildSearchKey(String query, String language) {
        // For example, query "Paris" and language "en-US" give
        // "language:en-US;locationType:locale;query:Paris"; the query goes in as given, with no
        // escaping.
        return "language:" + language + ";locationType:locale;query:" + query;
    }

    /** Reads the daily forecast's days; throws when it has none. */
    public static void checkDailyData(JSONObject daily) throws JSONException {
        // Every array is read with getJSONArray, so a missing key throws before any day is built,
        // and defaultDaily keeps its earlier value.
        JSONArray max = daily.getJSONArray("calendarDayTemperatureMax");
        JSONArray min = daily.getJSONArray("calendarDayTemperatureMin");
        JSONArray times = daily.getJSONArray("validTimeUtc");
        JSONObject dayPart = daily.getJSONArray("daypart").getJSONObject(0);
        JSONArray icons = dayPart.getJSONArray("iconCode");
        JSONArray phrases = dayPart.getJSONArray("wxPhraseLong");
        ArrayList<WeatherInfo.DayForecast> days = new ArrayList<>();
        // The day count comes from calendarDayTemperatureMax; the min and validTimeUtc arrays must
        // be at least as long, or getDouble or getLong throws.
        for (int i = 0; i < max.length(); i++) {
            // each day has a day and a night part; the night one is used when the day one is gone
            int part = icons.isNull(i * 2) ? i * 2 + 1 : i * 2;
            WeatherInfo.DayForecast day = new WeatherInfo.DayForecast((float) min.getDouble(i), (float) max.getDouble(i),
                    phrases.optString(part, ""), icons.optInt(part, 3200));
            // validTimeUtc is in seconds; multiplying by 1000 gives the timestamp in milliseconds.
            day.timestamp = times.getLong(i) * 1000L;
            days.add(day);
        }
        if (days.isEmpty()) {
            throw new JSONException("Empty forecasts array");
        }
        // Assigned only after the loop and the empty check pass, so a failure never leaves a
        // partial list in place.
        defaultDaily = days;
    }

    public static void checkHourlyData(JSONObject hourly, boolean metric) throws JSONException {
        // The hour count comes from validTimeUtc; an empty array yields an empty list, whereas
        // checkDailyData throws in that case.
        JSONArray times = hourly.getJSONArray("validTimeUtc");
        ArrayList<WeatherInfo.HourlyForecast> hours = new ArrayList<>();
        for (int i = 0; i < times.length(); i++) {
            WeatherInfo.HourlyForecast hour = new WeatherInfo.HourlyForecast();
            hour.timeMillis = times.getLong(i) * 1000L;
            hour.durationHours = 1;
            // Each field array is fetched by name on every pass; a missing key or a shorter array
            // throws and leaves defaultHourly as it was.
            hour.weatherId = hourly.getJSONArray("iconCode").getInt(i);
            hour.temperature = (float) hourly.getJSONArray("temperature").getDouble(i);
            hour.precipitationProbability = hourly.getJSONArray("precipChance").getInt(i);
            // optString gives "" for a missing or null entry, so such an hour counts as not snow.
            hour.isSnow = "snow".equals(hourly.getJSONArray("precipType").optString(i));
            // Snow multiplies qpf by ten, so 0.4 becomes 4.0; rain keeps 0.4.
            hour.rainAmount = (float) hourly.getJSONArray("qpf").getDouble(i) * (hour.isSnow ? 10.0f : 1.0f);
            hour.windSpeed = (float) hourly.getJSONArray("windSpeed").getDouble(i);
            hour.windDirection = hourly.getJSONArray("windDirection").getInt(i);
            hours.add(hour);
        }
        defaultHourly = hours;
    }

    public static WeatherInfo parseWeatherInfo(Context context, JSONObject location, JSONObject current, double lat, double lon,
                                               String cityName, boolean metric) throws JSONException {
        // A null or empty cityName falls back to the answer's city, then to displayName, and to ""
        // when both are missing.
        String city = TextUtils.isEmpty(cityName) ? location.optString("city", location.optString("displayName")) : cityName;
        // Takes defaultDaily as it stands, which is null after prepare until checkDailyData
        // succeeds. The phrase, icon, temperature, humidity and wind speed are required and throw
        // when absent. A missing wind direction gives -1, a missing feels-like or pressure gives
        // -5000, and validTimeUtc in seconds becomes a Date, or null when it is absent.
        WeatherInfo info = new WeatherInfo(context, location.optString("placeId", null), city,
                current.getString("wxPhraseLong"), current.getInt("iconCode"),
                (float) current.getDouble("temperature"), metric ? "C" : "F",
                (float) current.getDouble("relativeHumidity"), (float) current.getDouble("windSpeed"),
                current.optInt("windDirection", -1), metric ? "kph" : "mph", defaultDaily, System.currentTimeMillis(), null,
                lat, lon, (float) current.optDouble("temperatureFeelsLike", -5000),
                (float) current.optDouble("pressureMeanSeaLevel", -5000), metric ? "mBar" : "in",
                trend(current.optInt("pressureTendencyCode", -2)),
                current.has("validTimeUtc") ? new Date(current.getLong("validTimeUtc") * 1000L) : null, "weathercom");
        return info;
    }

    /** 0 steady, 1 rising, 2 falling, as getTrendIconRes reads 0, 1 and -1. */
    private static int trend(int code) {
        // An absent code arrives as -2 and passes through unchanged, as does any code other than
        // 2.
        return code == 2 ? -1 : code;
    }

    public static void cacheWeather(WeatherInfo weatherInfo) {
        lastWeather = weatherInfo;
    }

    /** A location point answer: the place at the given coordinates. */
    public static WeatherProvider.LocationResult2 parseLocation(double lat, double lon, JSONObject location) throws JSONException {
        WeatherProvider.LocationResult2 res = new WeatherProvider.LocationResult2();
        res.sourceName = "weathercom";
        // placeId, city and ianaTimeZone are required. displayName falls back to the city, and
        // countryCode and adminDistrict give null when absent.
        res.sourceError = location.getString("placeId");
        res.region = location.getString("city");
        res.displayName = location.optString("displayName", res.region);
        res.country = location.optString("countryCode", null);
        res.weatherComNote = location.optString("adminDistrict", null);
        // The coordinates are the caller's; they are not read from the answer.
        res.latitude = lat;
        res.longitude = lon;
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, instead of failing.
        res.timeZone = TimeZone.getTimeZone(location.getString("ianaTimeZone"));
        return res;
    }

    /** A location search answer: parallel arrays, one entry a place. */
    public static List<WeatherProvider.LocationResult2> parseLocations(JSONObject location) throws JSONException {
        // The number of places comes from the city array. Every other array is read at the same
        // index and must be at least as long, or the read throws and no list is returned.
        JSONArray names = location.getJSONArray("city");
        List<WeatherProvider.LocationResult2> results = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            WeatherProvider.LocationResult2 res = new WeatherProvider.LocationResult2();
            res.sourceName = "weathercom";
            res.sourceError = location.getJSONArray("placeId").getString(i);
            res.region = names.getString(i);
            // The address, countryCode and adminDistrict entries are optional: displayName falls
            // back to the city, and the other two fall back to null.
            res.displayName = location.getJSONArray("address").optString(i, res.region);
            res.country = location.getJSONArray("countryCode").optString(i, null);
            res.weatherComNote = location.getJSONArray("adminDistrict").optString(i, null);
            res.latitude = location.getJSONArray("latitude").getDouble(i);
            res.longitude = location.getJSONArray("longitude").getDouble(i);
            res.timeZone = TimeZone.getTimeZone(location.getJSONArray("ianaTimeZone").getString(i));
            results.add(res);
        }
        return results;
    }
}
