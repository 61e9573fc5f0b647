/*
 * Turns a tomorrow.io timelines JSON response into a WeatherInfo. parseForecast reads current
 * conditions from the first interval of timeline 0 and daily lows and highs from timeline 1. It
 * uses the first day's sunrise and sunset to choose day or night, and maps weather codes through
 * mapWeatherCode to indices into the weather_condition string array. Missing required fields throw
 * JSONException, while optional ones fall back to defaults.
 */
package app.core;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TomorrowIoWeatherParser {
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    public static WeatherInfo parseForecast(Context context, String json, double latitude, double longitude, String tag) throws JSONException, ParseException {
        // The pattern matches Z as literal text, so without setting UTC here the timestamps would
        // be read in the default time zone.
        TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject response = new JSONObject(json);
        JSONArray timelines = response.getJSONObject("data").getJSONArray("timelines");

        // 1. Текущие условия (индекс 0)
        JSONObject currentTimeline = timelines.getJSONObject(0);
        JSONObject current = currentTimeline.getJSONArray("intervals").getJSONObject(0).getJSONObject("values");

        float pressure = (float) current.getDouble("pressureSurfaceLevel");
        float temp = (float) current.getDouble("temperature");
        float humidity = (float) current.getDouble("humidity");
        // windDirection is optional and defaults to 0; the other current values are required and
        // throw if absent.
        float windDir = (float) current.optDouble("windDirection", 0d);
        float windSpeed = (float) current.getDouble("windSpeed");

        // now is the timeline's start time; it is passed to WeatherInfo and compared with sunrise
        // and sunset.
        Date now = TIMESTAMP_FORMAT.parse(currentTimeline.getString("startTime"));

        // 2. Прогноз по дням (индекс 1)
        JSONArray dailyIntervals = timelines.getJSONObject(1).getJSONArray("intervals");
        ArrayList<WeatherInfo.DayForecast> forecast = new ArrayList<>(dailyIntervals.length());

        // isDay stays true when the first day lacks sunrise or sunset, or when they fail to parse,
        // because those errors are swallowed.
        boolean isDay = true;
        for (int i = 0; i < dailyIntervals.length(); i++) {
            JSONObject dayValues = dailyIntervals.getJSONObject(i).getJSONObject("values");

            if (i == 0) {
                try {
                    Date sunrise = TIMESTAMP_FORMAT.parse(dayValues.getString("sunriseTime"));
                    Date sunset = TIMESTAMP_FORMAT.parse(dayValues.getString("sunsetTime"));
                    // It is night when now falls before sunrise or after sunset; for example, now
                    // 05:00 with sunrise 06:10 sets isDay to false.
                    if (sunrise != null && sunset != null && (sunrise.after(now) || sunset.before(now))) {
                        isDay = false;
                    }
                } catch (Exception ignored) {
                }
            }

            // Only day 0 can get a night variant, because later days always pass true; the
            // description is left empty.
            forecast.add(new WeatherInfo.DayForecast(
                    (float) dayValues.getDouble("temperatureMin"),
                    (float) dayValues.getDouble("temperatureMax"),
                    "",
                    mapWeatherCode(dayValues.getInt("weatherCode"), i != 0 || isDay)
            ));
        }

        // The condition code comes from the current values and uses today's isDay.
        int code = mapWeatherCode(current.getInt("weatherCode"), isDay);
        String condition = "";
        // If the resource lookup throws, for instance when the index lies outside the array,
        // condition stays empty.
        try {
            condition = context.getResources().getStringArray(R.array.weather_condition)[code];
        } catch (Exception ignored) {
        }

        // Wind direction is rounded to whole degrees and wind chill is derived from temp and
        // windSpeed; the units are fixed as C, mps and hPa, and the current wall-clock time is
        // passed alongside now.
        return new WeatherInfo(
                context, null, tag, condition, code, temp, "C", humidity,
                windSpeed, Math.round(windDir), "mps", forecast, System.currentTimeMillis(),
                "no_link", latitude, longitude, WeatherForecast2.windChill(temp, windSpeed),
                pressure, "hPa", -2, now, "tomorrowio"
        );
    }

    // Переводит код погоды tomorrow.io в индекс состояния; isDay выбирает дневной или ночной вариант
    public static int mapWeatherCode(int tomorrowCode, boolean isDay) {
        // Only 1000, 1100 and 1101 depend on isDay; for example, 1000 gives 32 by day and 31 by
        // night. Several codes share an index, such as 4000 and 4200 both giving 9, and any
        // unlisted code gives 3200.
        switch (tomorrowCode) {
            case 1000:
                return isDay ? 32 : 31;
            case 1100:
                return isDay ? 34 : 33;
            case 1101:
                return isDay ? 30 : 29;
            case 1102:
                return 27;
            case 1001:
                return 26;
            case 2000:
                return 20;
            case 2100:
                return 21;
            case 4000:
                return 9;
            case 4001:
                return 12;
            case 4200:
                return 9;
            case 4201:
                return 40;
            case 5000:
                return 16;
            case 5001:
                return 13;
            case 5100:
                return 14;
            case 5101:
                return 42;
            case 6000:
                return 8;
            case 6001:
            case 6200:
            case 6201:
                return 10;
            case 7000:
                return 17;
            case 7101:
            case 7102:
                return 17;
            case 8000:
                return 4;
            case 3000:
                return 23;
            case 3001:
            case 3002:
                return 24;
            default:
                return 3200;
        }
    }
}
