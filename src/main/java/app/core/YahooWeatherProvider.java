/*
 * Fetches one Yahoo forecast answer and turns it into a WeatherInfo. Both fetch methods only build
 * the place part of the query and hand it to request. request downloads, parses, and returns null
 * on any failure.
 */
package app.core;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Yahoo weather by place id (woeid) or coordinates; its condition codes are the codes 0-47 the
 * program uses.
 */
public final class YahooWeatherProvider extends WeatherProvider {

    public YahooWeatherProvider(Context context, String providerName) {
        super(context, providerName);
    }

    @Override
    public final int getPriority() {
        return R.string.weather_source_yahoo;
    }

    @Override
    public final WeatherInfo fetchWeather(double latitude, double longitude, String cityName, boolean metric) {
        // Locale.US keeps '.' as the decimal separator, and %f writes six decimals: 48.8566 gives
        // lat=48.856600.
        return request(String.format(Locale.US, "lat=%f&lon=%f", latitude, longitude), cityName, metric);
    }

    @Override
    public final WeatherInfo fetchWeatherByName(String woeid, String cityName, boolean metric) {
        return request("woeid=" + woeid, cityName, metric);
    }

    public final WeatherInfo request(String place, String cityName, boolean metric) {
        String data = HttpUtil.fetchWithHeaders(serverUrl("https://weather-ydn-yql.media.yahoo.com/forecastrss?" + place
                + "&format=json&u=" + (metric ? "c" : "f")), installId, true, this);
        if (data == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(data);
            JSONObject location = root.getJSONObject("location");
            JSONObject current = root.getJSONObject("current_observation");
            JSONObject condition = current.getJSONObject("condition");
            JSONArray days = root.getJSONArray("forecasts");
            ArrayList<WeatherInfo.DayForecast> forecasts = new ArrayList<>();
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                // low, high and code are required for each day; a missing text gives an empty
                // phrase.
                WeatherInfo.DayForecast forecast = new WeatherInfo.DayForecast((float) day.getDouble("low"),
                        (float) day.getDouble("high"), day.optString("text"), day.getInt("code"));
                forecast.timestamp = day.getLong("date") * 1000L;
                forecasts.add(forecast);
            }
            // The place id is the woeid as a decimal string, and a non-null cityName wins over the
            // answer's city. A missing wind direction gives -1, a missing chill or pressure gives
            // -5000, and the trend is always -2, the value WeatherRequestBase passes on for an
            // absent tendency code.
            WeatherInfo weather = new WeatherInfo(appContext, Long.toString(location.getLong("woeid")),
                    cityName != null ? cityName : location.getString("city"), condition.getString("text"), condition.getInt("code"),
                    (float) condition.getDouble("temperature"), metric ? "C" : "F",
                    (float) current.getJSONObject("atmosphere").getDouble("humidity"),
                    (float) current.getJSONObject("wind").getDouble("speed"), current.getJSONObject("wind").optInt("direction", -1),
                    metric ? "kph" : "mph", forecasts, System.currentTimeMillis(), null, location.getDouble("lat"),
                    location.getDouble("long"), (float) current.getJSONObject("wind").optDouble("chill", -5000),
                    (float) current.getJSONObject("atmosphere").optDouble("pressure", -5000), metric ? "mBar" : "in", -2, null, "yahoo");
            weather.timeZoneId = location.optString("timezone_id", null);
            return weather;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final List<LocationResult2> searchLocations(String query) {
        // This source offers no location search: the answer is always null.
        return null;
    }
}
