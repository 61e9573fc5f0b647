/*
 * Holds one weather report and turns its raw values into display text. Values are stored in the
 * units they came with, and every text getter converts them when it is called, through
 * formatValue. Temperatures use the Celsius flag captured at construction, while pressure and wind
 * read their target unit from weather preferences on each call. Day forecasts produce their low
 * and high texts through the same converter, and hourly forecasts format their own time ranges.
 * Missing numbers are marked by sentinels and shown as "?" or "--".
 */
package app.core;

import android.text.BidiFormatter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import com.sonyericsson.digitalclockwidget2.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One weather report with its daily forecasts, plus helpers that convert and round values to the
 * units chosen in settings. A value of -5000 for feels-like temperature or pressure, or a negative
 * wind speed or direction, means no value.
 */
public class WeatherInfo {
    public final Context context;
    public static final int NO_VALUE;
    public String cityId;
    public final String cityName;
    public String description;
    public int conditionId = 3200;
    public final float humidity;
    public final float windSpeed;
    /**
     * A value in degrees; a negative value means no direction and gives empty text.
     */
    public final int windDirection;
    public final String windSpeedUnit;
    public String source;
    public String timeZoneId;
    /**
     * Milliseconds since the epoch, read by toString and getDateTimeText; this is separate from
     * date, which only getCalendar uses.
     */
    public long updateTime;
    public final float temperature;
    public final String temperatureUnit;
    /**
     * Entry 0 is treated as today by toString and getForecastSummary; the reference is final, but
     * the list passed in can still change.
     */
    public final ArrayList<DayForecast> forecasts;
    /**
     * Left null by the constructor, so readers must expect null until a caller assigns a list.
     */
    public ArrayList<HourlyForecast> hourlyForecasts;
    public String url;
    public final double latitude;
    public final double longitude;
    public final float feelsLikeTemperature;
    public final float airPressure;
    public final String airPressureUnit;
    public final int pressureTrend;
    public final Date date;
    public final boolean isMetric;

    static {
        NO_VALUE = 0;
        new DecimalFormat("0");
    }

    /**
     * Stores every value as given, in its source units, and converts none of them here; context
     * must be non-null because getApplicationContext is called on it.
     */
    public WeatherInfo(Context context,
                       String cityId, String cityName, String description, int conditionId,
                       float temperature, String temperatureUnit, float humidity,
                       float windSpeed, int windDirection,
                       String windSpeedUnit, ArrayList<DayForecast> forecasts,
                       long updateTime, String url,
                       double latitude, double longitude,
                       float feelsLikeTemperature,
                       float airPressure, String airPressureUnit, int pressureTrend,
                       Date date, String source) {
        // The application context is kept, so a long-lived report does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.cityId = cityId;
        this.cityName = cityName;
        this.description = description;
        this.conditionId = conditionId;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.windSpeedUnit = windSpeedUnit;
        this.updateTime = updateTime;
        this.temperature = temperature;
        this.temperatureUnit = temperatureUnit;
        this.forecasts = forecasts;
        this.hourlyForecasts = null;
        // Only the part after the first '*' is used as the URL.
        this.url = (url != null && url.contains("*")) ?
                url.substring(url.indexOf("*") + 1) : url;
        this.latitude = latitude;
        this.longitude = longitude;
        this.feelsLikeTemperature = feelsLikeTemperature;
        this.airPressure = airPressure;
        this.airPressureUnit = airPressureUnit;
        this.pressureTrend = pressureTrend;
        this.date = date;
        // The Celsius setting is read once here, so changing it later does not affect this
        // instance.
        this.isMetric = WeatherSettings.isCelsius(this.context);
        this.source = source;
        this.timeZoneId = null;
    }

    @Override
    public final String toString() {
        StringBuilder ret = new StringBuilder();
        // forecasts must not be null here, unlike in getForecastSummary, which checks for it.
        ret.append("WeatherInfo for ").append(cityName).append(" (").append(cityId).append(") @ ").append(new Date(updateTime)).append(": ");
        ret.append(description).append("(").append(conditionId).append("), ");
        ret.append("temperature ").append(getFormattedTemperature());
        // Low and high come from the first forecast, which stands for today.
        if (forecasts.size() > 0) {
            ret.append(", low ").append(forecasts.get(0).getLowText(temperatureUnit, isMetric));
            ret.append(", high ").append(forecasts.get(0).getHighText(temperatureUnit, isMetric));
        }
        // "%" has no degree sign, so humidity is only rounded, never converted.
        ret.append(", humidity ").append(formatValue(humidity, "%", true, null, true));
        // A negative windDirection yields an empty string, so " at " is followed by nothing.
        ret.append(" at ").append(getWindDirectionText(context, windDirection, false));
        if (forecasts.size() > 0) {
            ret.append(", forecasts:");
        }
        // Days are numbered from 1 and separated by semicolons, giving for example " day 1: high
        // 20°, low 12°, icon(code); day 2: ...".
        for (int i = 0; i < forecasts.size(); ++i) {
            DayForecast forecast = forecasts.get(i);
            if (i != 0) {
                ret.append(";");
            }
            ret.append(" day ").append(i + 1).
                    append(": high ").append(forecast.getHighText(temperatureUnit, isMetric)).
                    append(", low ").append(forecast.getLowText(temperatureUnit, isMetric)).
                    append(", ").append(forecast.icon).append("(").append(forecast.code).append(")");
        }
        return ret.toString();
    }

    /**
     * Shows the feels-like value, not temperature. The suffix is a bare "°", so no C or F is
     * appended: 20 with unit "C" and Fahrenheit selected gives "68°".
     */
    public final String getFeelsLikeText() {
        // -5000 marks a missing value
        if (feelsLikeTemperature == -5000.0f) {
            return "?";
        } else {
            return formatValue(feelsLikeTemperature, "°", isMetric, temperatureUnit, true);
        }
    }

    /**
     * An explicit URL wins, then a city page built from cityId, then the site root.
     */
    public final String getUrl() {
        // Checked on each call, so assigning url or cityId later changes the result.
        if (url != null) {
            return url;
        } else if (cityId != null && cityId.length() > 0) {
            return String.format(Locale.US, "https://openweathermap.org/city/%s", cityId);
        } else {
            return "https://openweathermap.org";
        }
    }

    /**
     * Returns null when the report has no date, otherwise a new calendar in the given zone on
     * every call.
     */
    public final GregorianCalendar getCalendar(TimeZone timeZone) {
        if (date != null) {
            final GregorianCalendar ret = new GregorianCalendar(timeZone);
            ret.setTime(date);
            return ret;
        } else {
            return null;
        }
    }

    /**
     * Returns "low high" or "high low" for the requested day, or "" when there are no forecasts.
     * Entry 0 is taken to be today.
     */
    public final String getForecastSummary(Context context, GregorianCalendar when, GregorianCalendar todayCalendar, final BidiFormatter units) {
        // The early return comes before the setting or the formatter is read, so units may be null
        // when there are no forecasts.
        if (forecasts == null || forecasts.size() == 0) {
            return "";
        }
        // Stays 0 unless the requested day is found within the next five days.
        int index = 0;
        final String temperatureUnit = this.temperatureUnit;
        final boolean isMetric = this.isMetric;

        try {
            // Do we have a forecast for the day we are interested in?
            // To check for this, we take advantage of the fact the forecast array starts with
            // today.
            if (todayCalendar != null &&
                todayCalendar.get(Calendar.YEAR) == when.get(Calendar.YEAR)) {
                // Day of year of when, the requested day.
                final int todayYearDay = when.get(Calendar.DAY_OF_YEAR);
                // Only the first five days in the same calendar year are matched. For example,
                // today as day 100 and when as day 102 give index 2. Any other day, including one
                // across a year boundary, falls back to index 0.
                for (int i = 0; i < 5; i++) {
                    final int d = todayCalendar.get(Calendar.DAY_OF_YEAR) + i;
                    if (d == todayYearDay) {
                        index = i;
                        break;
                    }
                }
            }

            // Read on every call, so the order follows the current setting, unlike isMetric, which
            // was fixed at construction.
            final boolean lowTempFirst = WeatherSettings.isLowHighTempNormal(context);
            // unicodeWrap wraps each value for the formatter's text direction, so the two
            // temperatures keep their order inside a right-to-left layout.
            final String lowTemp = units.unicodeWrap(forecasts.get(index).getLowText(temperatureUnit, isMetric));
            final String highTemp =
                    units.unicodeWrap(forecasts.get(index).getHighText(temperatureUnit, isMetric));
            // With the setting on, a 12° low and a 20° high give "12° 20°"; with it off they give
            // "20° 12°".
            return String.format(Locale.US, "%1$s %2$s", lowTempFirst ? lowTemp : highTemp, lowTempFirst ? highTemp : lowTemp);
        } catch (Exception e) {
            // Reached when index is past the end of a list with fewer than five entries, or when
            // when is null. The summary then uses today's entry.
            final boolean lowTempFirst = WeatherSettings.isLowHighTempNormal(context);
            final String lowTemp = units.unicodeWrap(forecasts.get(0).getLowText(temperatureUnit, isMetric));
            final String highTemp =
                    units.unicodeWrap(forecasts.get(0).getHighText(temperatureUnit, isMetric));
            return String.format(Locale.US, "%1$s %2$s", lowTempFirst ? lowTemp : highTemp, lowTempFirst ? highTemp : lowTemp);
        }
    }

    /**
     * mBar and hPa differ only in label, so no scaling is done between them. For example, 1013 hPa
     * becomes 1013 × 0.750062 ≈ 759.8, shown as "760". In inches it becomes 29.92, shown as "30",
     * because formatValue drops decimals. An unknown source or target unit leaves both value and
     * label unchanged.
     */
    public final String getPressureText(Context context) {
        // -5000 marks a missing value
        if (airPressure == -5000.0f) {
            return "?";
        } else {
            // Starts from the stored value and label; a branch below rewrites them only for a
            // source and target pair it recognises.
            String unit = airPressureUnit;
            float value = airPressure;
            SharedPreferences prefs = WeatherSettings.getWeatherPrefs(context);
            // The target is read from preferences on every call, falling back to a resource
            // default, and is compared against the plain codes "mBar", "hPa", "in" and "mmHg".
            String destUnit = prefs.getString("weatherAirPressureUnit", context.getString(R.string.weather_default_air_pressure_unit));
            // The stored unit may be a plain code or the localized label, so both forms are
            // accepted.
            if ("mBar".equals(unit) || context.getString(R.string.weather_air_pressure_mbar).equals(unit)
                    || "hPa".equals(unit) || context.getString(R.string.weather_air_pressure_hPa).equals(unit)) {
                // For mBar and hPa targets only the label changes, since the two scales are equal.
                if ("mBar".equals(destUnit)) {
                    unit = context.getString(R.string.weather_air_pressure_mbar);
                } else if ("hPa".equals(destUnit)) {
                    unit = context.getString(R.string.weather_air_pressure_hPa);
                } else if ("in".equals(destUnit)) {
                    value *= 0.029533f;
                    unit = context.getString(R.string.weather_air_pressure_inchHg);
                } else if ("mmHg".equals(destUnit)) {
                    value *= 0.750062f;
                    unit = context.getString(R.string.weather_air_pressure_mmHg);
                }
            } else if ("in".equals(unit) || context.getString(R.string.weather_air_pressure_inchHg).equals(unit)) {
                if ("mBar".equals(destUnit)) {
                    // For example, 29.92 inHg × 33.863754 ≈ 1013.2, shown as "1013".
                    value *= 33.863754f;
                    unit = context.getString(R.string.weather_air_pressure_mbar);
                } else if ("hPa".equals(destUnit)) {
                    value *= 33.863754f;
                    unit = context.getString(R.string.weather_air_pressure_hPa);
                } else if ("in".equals(destUnit)) {
                    unit = context.getString(R.string.weather_air_pressure_inchHg);
                } else if ("mmHg".equals(destUnit)) {
                    // For example, 29.92 inHg × 25.399904 ≈ 760.0, shown as "760".
                    value *= 25.399904f;
                    unit = context.getString(R.string.weather_air_pressure_mmHg);
                }
            }
            // The label has no degree sign and the source unit is null, so formatValue only rounds
            // the value and appends the label.
            return formatValue(value, (" " + unit), true, null, true);
        }
    }

    /**
     * Converts between C and F only when valueUnit holds a degree sign and sourceUnit is exactly
     * "C" or "F" on the other scale. The trailing letter is swapped only if present. For example,
     * 20 from "C" with useCelsius false and "°C" gives "68°F", and 50 from "F" to Celsius gives
     * "10°C".
     */
    public static String formatValue(float value, String valueUnit, boolean useCelsius, String sourceUnit, boolean withUnit) {
        // Only a suffix containing a degree sign counts as a temperature; the space-prefixed
        // pressure and wind labels never do.
        if (valueUnit.contains("°")) {
            if (!useCelsius && "C".equals(sourceUnit)) {
                value = value * 1.8f + 32;
                if (valueUnit.endsWith("C")) {
                    valueUnit = valueUnit.substring(0, valueUnit.length() - 1) + "F";
                }
            } else if (useCelsius && "F".equals(sourceUnit)) {
                value = (value - 32) / 1.8f;
                if (valueUnit.endsWith("F")) {
                    valueUnit = valueUnit.substring(0, valueUnit.length() - 1) + "C";
                }
            }
        }
        // NaN, whether it came in or came out of the conversion, prints "--" with no suffix.
        if (Float.isNaN(value)) {
            return "--";
        } else {
            // Rounds the magnitude and reapplies the sign, so halves go away from zero: -2.5 gives
            // "-3" and 2.5 gives "3". Values like -0.3 round to "0" with no minus sign.
            int sign = value > 0.0f ? 1 : -1;
            // Math.round(float) clamps magnitudes beyond the int range to Integer.MAX_VALUE before
            // the sign is applied; a value of exactly 0 takes sign -1 but still prints "0".
            String s = Integer.toString((int) Math.round(Math.abs(value)) * sign);
            // When withUnit is false the suffix is dropped, but it has still decided whether a
            // conversion took place.
            return new StringBuilder(s.equals("-0") ? "0" : s).append(withUnit ? valueUnit : "").toString();
        }
    }

    public final String getFormattedTemperature() {
        // temperatureUnit is both the source scale and the suffix letter, so "°C" becomes "°F"
        // when Fahrenheit is chosen.
        return formatValue(temperature, "°" + temperatureUnit, isMetric, temperatureUnit, true);
    }

    /**
     * Abbreviated day name, then the time in the device's 12- or 24-hour format.
     */
    public final String getDateTimeText(Context context) {
        // Both parts use the device's default time zone, giving for example "Mon 14:05" or "Mon
        // 2:05 PM".
        Date d = new Date(updateTime);
        return new StringBuilder().append(DateFormat.format("E", d)).append(" ").append(DateFormat.getTimeFormat(context).format(d)).toString();
    }

    /**
     * A negative speed means no value and yields "--". For example, 10 mps to kph is 10 × 3.6 =
     * 36, and 10 mph to kph is about 16.1, shown as "16". Unknown units pass through unconverted.
     * Without withUnit the suffix is empty, so no degree conversion can happen.
     */
    public static String formatWindSpeed(Context context, float value, String valueUnit, boolean withUnit) {
        // A NaN speed also fails this test and returns "--".
        if (value >= 0.0f) {
            String unit = valueUnit;
            float f = value;
            SharedPreferences prefs = WeatherSettings.getWeatherPrefs(context);
            // The target is read from preferences on every call, falling back to a resource
            // default.
            String destUnit = prefs.getString("weatherWindSpeedUnit", context.getString(R.string.weather_default_wind_speed_unit));
            // As in getPressureText, the source unit may be a plain code or its localized label.
            if ("mph".equals(unit) || context.getString(R.string.weather_mph).equals(unit)) {
                if ("mph".equals(destUnit)) {
                    unit = context.getString(R.string.weather_mph);
                } else if ("kph".equals(destUnit)) {
                    f *= 1.609344f;
                    unit = context.getString(R.string.weather_kph);
                } else if ("mps".equals(destUnit)) {
                    f *= 0.44704f;
                    unit = context.getString(R.string.weather_mps);
                }
            } else if ("kph".equals(unit) || context.getString(R.string.weather_kph).equals(unit)) {
                if ("mph".equals(destUnit)) {
                    // For example, 36 kph × 0.621371 ≈ 22.4, shown as "22".
                    f *= 0.621371f;
                    unit = context.getString(R.string.weather_mph);
                } else if ("kph".equals(destUnit)) {
                    unit = context.getString(R.string.weather_kph);
                } else if ("mps".equals(destUnit)) {
                    f *= 0.277778f;
                    unit = context.getString(R.string.weather_mps);
                }
            } else if ("mps".equals(unit) || context.getString(R.string.weather_mps).equals(unit)) {
                if ("mph".equals(destUnit)) {
                    // For example, 10 mps × 2.23694 ≈ 22.4, shown as "22".
                    f *= 2.23694f;
                    unit = context.getString(R.string.weather_mph);
                } else if ("kph".equals(destUnit)) {
                    f *= 3.6f;
                    unit = context.getString(R.string.weather_kph);
                } else if ("mps".equals(destUnit)) {
                    unit = context.getString(R.string.weather_mps);
                }
            }
            // The suffix holds no degree sign, so passing useCelsius true with a null source unit
            // makes formatValue only round the value.
            return formatValue(f, withUnit ? (" " + unit) : "", true, null, true);
        } else {
            return "--";
        }
    }

    /**
     * Trends other than -1, 0 and 1 return 0, meaning no icon resource.
     */
    public final int getTrendIconRes() {
        switch (pressureTrend) {
            case 0:
                return R.drawable.w_p_stable;
            case 1:
                return R.drawable.w_p_rise;
            case -1:
                return R.drawable.w_p_fall;
            default:
                return 0;
        }
    }

    /**
     * Maps degrees to 16 compass points about 22.5° wide, each a main string followed by an
     * optional second one. For example, 20 gives N then NE, 45 gives NE, and 100 gives E. Negative
     * input yields "", and 349 or more wraps to N. Values above 360 are not reduced first.
     */
    public static String getWindDirectionText(Context context, int value, boolean forceUsLocale) {
        if (value < 0) {
            return "";
        }
        // Plain N is the default, covering 0 to 11 and 349 and above.
        int res1 = R.string.weather_wind_N;
        int res2 = 0;
        // The western half: 192–213 gives S then SW, 214–236 SW, 237–258 W then SW, 259–281 W,
        // 282–303 W then NW, 304–326 NW, and 327–348 N then NW.
        if (value > 191) {
            if (value < 214) {
                res2 = R.string.weather_wind_SW;
                res1 = R.string.weather_wind_S;
            } else if (value <= 236) {
                res1 = R.string.weather_wind_SW;
            } else if (value < 259) {
                res2 = R.string.weather_wind_SW;
                res1 = R.string.weather_wind_W;
            } else if (value > 281) {
                if (value < 304) {
                    res2 = R.string.weather_wind_NW;
                    res1 = R.string.weather_wind_W;
                } else if (value <= 326) {
                    res1 = R.string.weather_wind_NW;
                } else if (value < 349) {
                    res2 = R.string.weather_wind_NW;
                }
            } else {
                res1 = R.string.weather_wind_W;
            }
        } else if (value > 11) {
            if (value < 34) {
                res2 = R.string.weather_wind_NE;
            } else if (value <= 56) {
                res1 = R.string.weather_wind_NE;
            } else {
                res1 = R.string.weather_wind_E;
                if (value < 79) {
                    res2 = R.string.weather_wind_NE;
                } else if (value > 101) {
                    if (value < 124) {
                        res2 = R.string.weather_wind_SE;
                    } else if (value <= 146) {
                        res1 = R.string.weather_wind_SE;
                    } else {
                        res1 = R.string.weather_wind_S;
                        if (value < 169) {
                            res2 = R.string.weather_wind_SE;
                        }
                    }
                }
            }
        }

        // Resolves the strings from US resources regardless of the device language.
        if (forceUsLocale) {
            // The configuration is copied, so the caller's context keeps its own locale and only
            // the local variable is replaced.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(Locale.US);
            context = context.createConfigurationContext(config);
        }
        String ret = context.getString(res1);
        if (res2 != 0) {
            // The two strings are joined with no separator between them.
            ret = new StringBuilder(ret).append(context.getString(res2)).toString();
        }

        return ret;
    }

    /**
     * Twice the screen density in dpi, capped at 960: 320 dpi gives 640, and 480 dpi or more gives
     * 960.
     */
    @TargetApi(18)
    public static int getIconSize(final Activity act) {
        int width = act.getResources().getDisplayMetrics().densityDpi * 2;
        if (width > 960) {
            width = 960;
        }
        return width;
    }

    /**
     * One forecast day. low and high are in whatever unit the caller passes to the text getters.
     */
    public static class DayForecast {
        /**
         * Stays 0 unless a caller sets it; the text getters do not read it.
         */
        public long timestamp = 0;
        public float low;
        public float high;
        public String icon;
        public int code;

        public DayForecast() {
        }

        public DayForecast(float low, float high, String icon, int code) {
            this.low = low;
            this.high = high;
            this.icon = icon;
            this.code = code;
        }

        public final String getHighText(final String unit, final boolean isMetric) {
            // The suffix is a bare degree sign, so no scale letter is shown; a conversion happens
            // only when unit is "C" or "F" and lies on the other scale from isMetric.
            return formatValue(high, "°", isMetric, unit, true);
        }

        public final String getLowText(final String unit, final boolean isMetric) {
            return formatValue(low, "°", isMetric, unit, true);
        }
    }

    /**
     * One forecast slot; of its fields, only timeMillis and durationHours affect getTimeRangeText.
     */
    public static class HourlyForecast {
        public float windSpeed;
        public float temperature;
        public float rainAmount = 0;
        public int windDirection;
        public int durationHours;
        public int precipitationProbability = 0;
        public int weatherId;
        public long timeMillis = 0;
        public boolean isSnow = false;

        /**
         * Moves tmpCal, leaving it at the end of the range when durationHours is over 1. A
         * localized time longer than five characters is replaced by the US form. A three-hour slot
         * at 15:00 in 24-hour mode gives "15:00 - 18:00".
         */
        public final String getTimeRangeText(final Context context, final GregorianCalendar tmpCal, final TimeZone tz) {
            tmpCal.setTimeInMillis(timeMillis);
            // The pattern follows the device clock setting, either "HH:mm" or "h a", as in "3 PM".
            final boolean no12 = DateFormat.is24HourFormat(context);
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(no12 ? "HH:mm" : "h a", WeatherProvider.getLocale(context));
            final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(no12 ? "HH:mm" : "h a", Locale.US);

            simpleDateFormat.setTimeZone(tz);
            simpleDateFormat2.setTimeZone(tz);

            String ret = simpleDateFormat.format(tmpCal.getTime());
            if (ret.length() > 5) {
                ret = simpleDateFormat2.format(tmpCal.getTime());
            }
            // A slot of one hour or less gives only the start time, such as "3 PM".
            if (durationHours > 1) {
                // The end time is the start plus durationHours, formatted with the same
                // five-character fallback to the US form.
                tmpCal.add(Calendar.MINUTE, durationHours * 60);
                String tmp = simpleDateFormat.format(tmpCal.getTime());
                if (tmp.length() > 5) {
                    tmp = simpleDateFormat2.format(tmpCal.getTime());
                }
                ret = ret + " - " + tmp;
            }
            return ret;
        }
    }
}
