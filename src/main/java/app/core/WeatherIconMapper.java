/*
 * Maps weather condition codes to drawable resources for three icon sets and converts codes
 * between the two members of a day/night pair. Three static SparseIntArray tables and a list of
 * code pairs are filled once in the static initializer and only read afterwards by the static
 * lookups. getIconRes and resolveIcon pick between the plain and the named table according to
 * WeatherSettings.isWeatherIconsEnabled; resolveIcon also caches the latest condition code in
 * SharedPreferences, so an icon can still be chosen when getWeatherData returns null.
 * toAlternateCode and fromAlternateCode walk the pair list in opposite directions.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;
import android.util.SparseIntArray;

import com.sonyericsson.digitalclockwidget2.R;

import java.util.Arrays;
import java.util.List;

/**
 * All members are static and the tables are never changed after class initialization.
 */
public class WeatherIconMapper {
    /**
     * Plain icon table, used when isWeatherIconsEnabled is false; several codes share one
     * drawable, e.g. 6, 8 and 10 all give w_weather_6.
     */
    public static final SparseIntArray weatherIcons;
    /**
     * Named icon table, used when isWeatherIconsEnabled is true; it gives separate day and night
     * drawables for some codes, e.g. 32 gives clearsky_day and 31 gives clearsky_night.
     */
    public static final SparseIntArray namedIcons;
    /**
     * Notification icon table with the same keys as the other two tables.
     */
    public static final SparseIntArray notifIcons;
    /**
     * Ordered pairs of related codes; for 28/27 and 38/47 the named table gives the first code a
     * day drawable and the second a night one.
     */
    public static final List<Pair<Integer, Integer>> dayNightPairs;
    
    static {
        weatherIcons = new SparseIntArray();
        namedIcons = new SparseIntArray();
        notifIcons = new SparseIntArray();

        // Each of the three tables gets the same 49 keys, 0 through 47 plus 3200, with no key put
        // twice; SparseIntArray keeps its keys sorted, so out-of-order puts such as 7 after 10 do
        // not affect lookups.
        weatherIcons.put(0, R.drawable.w_weather_0);
        weatherIcons.put(1, R.drawable.w_weather_1);
        weatherIcons.put(2, R.drawable.w_weather_1);
        weatherIcons.put(3, R.drawable.w_weather_3);
        weatherIcons.put(4, R.drawable.w_weather_3);
        weatherIcons.put(5, R.drawable.w_weather_5);
        weatherIcons.put(6, R.drawable.w_weather_6);
        weatherIcons.put(8, R.drawable.w_weather_6);
        weatherIcons.put(10, R.drawable.w_weather_6);
        weatherIcons.put(7, R.drawable.w_weather_7);
        weatherIcons.put(18, R.drawable.w_weather_8);
        weatherIcons.put(9, R.drawable.w_weather_9);
        weatherIcons.put(11, R.drawable.w_weather_11);
        weatherIcons.put(12, R.drawable.w_weather_11);
        weatherIcons.put(13, R.drawable.w_weather_13);
        weatherIcons.put(14, R.drawable.w_weather_13);
        weatherIcons.put(41, R.drawable.w_weather_13);
        weatherIcons.put(46, R.drawable.w_weather_13);
        weatherIcons.put(15, R.drawable.w_weather_15);
        weatherIcons.put(16, R.drawable.w_weather_15);
        weatherIcons.put(42, R.drawable.w_weather_15);
        weatherIcons.put(43, R.drawable.w_weather_15);
        weatherIcons.put(17, R.drawable.w_weather_17);
        weatherIcons.put(35, R.drawable.w_weather_17);
        weatherIcons.put(19, R.drawable.w_weather_23);
        weatherIcons.put(23, R.drawable.w_weather_23);
        weatherIcons.put(24, R.drawable.w_weather_23);
        weatherIcons.put(20, R.drawable.w_weather_20);
        weatherIcons.put(21, R.drawable.w_weather_20);
        weatherIcons.put(22, R.drawable.w_weather_22);
        weatherIcons.put(25, R.drawable.w_weather_25);
        weatherIcons.put(26, R.drawable.w_weather_26);
        weatherIcons.put(27, R.drawable.w_weather_27);
        weatherIcons.put(28, R.drawable.w_weather_27);
        weatherIcons.put(29, R.drawable.w_weather_29);
        weatherIcons.put(30, R.drawable.w_weather_30);
        weatherIcons.put(31, R.drawable.w_weather_31);
        weatherIcons.put(32, R.drawable.w_weather_32);
        weatherIcons.put(33, R.drawable.w_weather_33);
        weatherIcons.put(34, R.drawable.w_weather_34);
        weatherIcons.put(36, R.drawable.w_weather_36);
        weatherIcons.put(37, R.drawable.w_weather_37);
        weatherIcons.put(38, R.drawable.w_weather_38);
        weatherIcons.put(47, R.drawable.w_weather_39);
        weatherIcons.put(39, R.drawable.w_weather_40);
        weatherIcons.put(45, R.drawable.w_weather_40);
        weatherIcons.put(40, R.drawable.w_weather_4);
        // Code 44 shares its drawable with 3200, which is also the lookup fallback, so code 44 and
        // an unknown code show the same icon.
        weatherIcons.put(44, R.drawable.w_weather_3200);
        weatherIcons.put(3200, R.drawable.w_weather_3200);
        
        // The named table reuses plain drawables only for 0, 1, 2, 19, 23, 24, 25, 36, 44 and 3200
        // and otherwise uses descriptive drawables; within the snow group 16 gives snow while 15,
        // 42 and 43 give heavysnow.
        namedIcons.put(0, R.drawable.w_weather_0);
        namedIcons.put(1, R.drawable.w_weather_1);
        namedIcons.put(2, R.drawable.w_weather_1);
        namedIcons.put(3, R.drawable.thunder);
        namedIcons.put(4, R.drawable.thunder);
        namedIcons.put(5, R.drawable.sleet);
        namedIcons.put(6, R.drawable.sleet);
        namedIcons.put(8, R.drawable.sleet);
        namedIcons.put(10, R.drawable.sleet);
        namedIcons.put(7, R.drawable.sleet);
        namedIcons.put(18, R.drawable.sleet);
        namedIcons.put(9, R.drawable.lightrain);
        namedIcons.put(11, R.drawable.rainshowers);
        namedIcons.put(12, R.drawable.rain);
        namedIcons.put(13, R.drawable.lightsnow);
        namedIcons.put(14, R.drawable.lightsnow);
        namedIcons.put(41, R.drawable.lightsnow);
        namedIcons.put(46, R.drawable.lightsnow);
        namedIcons.put(15, R.drawable.heavysnow);
        namedIcons.put(16, R.drawable.snow);
        namedIcons.put(42, R.drawable.heavysnow);
        namedIcons.put(43, R.drawable.heavysnow);
        namedIcons.put(17, R.drawable.hail);
        namedIcons.put(35, R.drawable.hail);
        namedIcons.put(19, R.drawable.w_weather_23);
        namedIcons.put(23, R.drawable.w_weather_23);
        namedIcons.put(24, R.drawable.w_weather_23);
        namedIcons.put(20, R.drawable.fog);
        namedIcons.put(21, R.drawable.fog);
        namedIcons.put(22, R.drawable.fog);
        namedIcons.put(25, R.drawable.w_weather_25);
        namedIcons.put(26, R.drawable.cloudy);
        namedIcons.put(27, R.drawable.partlycloudy_night);
        namedIcons.put(28, R.drawable.partlycloudy_day);
        namedIcons.put(29, R.drawable.partlycloudy_night);
        namedIcons.put(30, R.drawable.partlycloudy_day);
        namedIcons.put(31, R.drawable.clearsky_night);
        namedIcons.put(32, R.drawable.clearsky_day);
        namedIcons.put(33, R.drawable.fair_night);
        namedIcons.put(34, R.drawable.fair_day);
        namedIcons.put(36, R.drawable.w_weather_36);
        namedIcons.put(37, R.drawable.thunder);
        namedIcons.put(38, R.drawable.thunder_day);
        namedIcons.put(47, R.drawable.thunder_night);
        namedIcons.put(39, R.drawable.rainshowers);
        namedIcons.put(45, R.drawable.rainshowers);
        namedIcons.put(40, R.drawable.heavyrain);
        namedIcons.put(44, R.drawable.w_weather_3200);
        namedIcons.put(3200, R.drawable.w_weather_3200);
        
        // The notification table groups codes like the plain table except that 0, 1 and 2 go to
        // the 3200 icon and 22 shares cond_20 with 20 and 21.
        notifIcons.put(0, R.drawable.w_notif_icon_cond_3200);
        notifIcons.put(1, R.drawable.w_notif_icon_cond_3200);
        notifIcons.put(2, R.drawable.w_notif_icon_cond_3200);
        notifIcons.put(3, R.drawable.w_notif_icon_cond_3);
        notifIcons.put(4, R.drawable.w_notif_icon_cond_3);
        notifIcons.put(5, R.drawable.w_notif_icon_cond_5);
        notifIcons.put(6, R.drawable.w_notif_icon_cond_6);
        notifIcons.put(8, R.drawable.w_notif_icon_cond_6);
        notifIcons.put(10, R.drawable.w_notif_icon_cond_6);
        notifIcons.put(7, R.drawable.w_notif_icon_cond_7);
        notifIcons.put(18, R.drawable.w_notif_icon_cond_8);
        notifIcons.put(9, R.drawable.w_notif_icon_cond_9);
        notifIcons.put(11, R.drawable.w_notif_icon_cond_11);
        notifIcons.put(12, R.drawable.w_notif_icon_cond_11);
        notifIcons.put(13, R.drawable.w_notif_icon_cond_13);
        notifIcons.put(14, R.drawable.w_notif_icon_cond_13);
        notifIcons.put(41, R.drawable.w_notif_icon_cond_13);
        notifIcons.put(46, R.drawable.w_notif_icon_cond_13);
        notifIcons.put(15, R.drawable.w_notif_icon_cond_15);
        notifIcons.put(16, R.drawable.w_notif_icon_cond_15);
        notifIcons.put(42, R.drawable.w_notif_icon_cond_15);
        notifIcons.put(43, R.drawable.w_notif_icon_cond_15);
        notifIcons.put(17, R.drawable.w_notif_icon_cond_17);
        notifIcons.put(35, R.drawable.w_notif_icon_cond_17);
        notifIcons.put(19, R.drawable.w_notif_icon_cond_23);
        notifIcons.put(23, R.drawable.w_notif_icon_cond_23);
        notifIcons.put(24, R.drawable.w_notif_icon_cond_23);
        notifIcons.put(20, R.drawable.w_notif_icon_cond_20);
        notifIcons.put(21, R.drawable.w_notif_icon_cond_20);
        notifIcons.put(22, R.drawable.w_notif_icon_cond_20);
        notifIcons.put(25, R.drawable.w_notif_icon_cond_25);
        notifIcons.put(26, R.drawable.w_notif_icon_cond_26);
        notifIcons.put(27, R.drawable.w_notif_icon_cond_27);
        notifIcons.put(28, R.drawable.w_notif_icon_cond_27);
        notifIcons.put(29, R.drawable.w_notif_icon_cond_29);
        notifIcons.put(30, R.drawable.w_notif_icon_cond_30);
        notifIcons.put(31, R.drawable.w_notif_icon_cond_31);
        notifIcons.put(32, R.drawable.w_notif_icon_cond_32);
        notifIcons.put(33, R.drawable.w_notif_icon_cond_33);
        notifIcons.put(34, R.drawable.w_notif_icon_cond_34);
        notifIcons.put(36, R.drawable.w_notif_icon_cond_36);
        notifIcons.put(37, R.drawable.w_notif_icon_cond_37);
        notifIcons.put(38, R.drawable.w_notif_icon_cond_38);
        notifIcons.put(47, R.drawable.w_notif_icon_cond_39);
        notifIcons.put(39, R.drawable.w_notif_icon_cond_40);
        notifIcons.put(45, R.drawable.w_notif_icon_cond_40);
        notifIcons.put(40, R.drawable.w_notif_icon_cond_4);
        notifIcons.put(44, R.drawable.w_notif_icon_cond_3200);
        notifIcons.put(3200, R.drawable.w_notif_icon_cond_3200);
        
        //@formatter:off
        dayNightPairs = Arrays.asList(
                Pair.create(28, 27), // partlycloudy day <-> night
                Pair.create(30, 29),
                Pair.create(32, 31),
                Pair.create(34, 33),
                Pair.create(38, 47),  // thunder day <-> night
                Pair.create(39, 45),
                Pair.create(41, 46));
        //@formatter:on
    }
    
    /**
     * @param context Context used to read the icon style setting
     * @param condition Condition id of the icon
     * @return Icon resource for the condition, falling back to the 3200 icon
     */
    public static int getIconRes(Context context, int condition) {
        // isWeatherIconsEnabled picks the table, false giving weatherIcons and true giving
        // namedIcons; a code absent from the chosen table, e.g. 100 or -1, falls back to
        // w_weather_3200.
        if (!WeatherSettings.isWeatherIconsEnabled(context)) {
            return weatherIcons.get(condition, R.drawable.w_weather_3200);
        }
        return namedIcons.get(condition, R.drawable.w_weather_3200);
    }

    /**
     * Returns the icon for the condition of weather source type: the code from getWeatherData
     * wins, otherwise the code cached by an earlier call is used, and with neither the 3200 icon
     * is returned.
     */
    public static int resolveIcon(Context context, SharedPreferences prefs, int type) {
        // Type 0 uses the bare key and any other type gets its number appended, e.g. type 2 reads
        // and writes weatherCondCode2, so each type keeps its own cached code.
        String typeStr = (type == 0) ? "" : Integer.toString(type);
        String conditionCodeStr = "weatherCondCode" + typeStr;
        // -1 stands for no cached code under this key.
        int condCode = prefs.getInt(conditionCodeStr, -1);

        WeatherInfo data = WeatherSettings.getWeatherData(context, type);
        if (data != null) {
            condCode = data.conditionId;
            // The fresh code is cached for later calls; apply writes asynchronously, so this call
            // does not wait for storage, and the code is used right away either way.
            prefs.edit().putInt(conditionCodeStr, condCode).apply();
        }
        // -1 here means neither the data nor the cache gave a code; any other code goes through
        // the same table choice and 3200 fallback as getIconRes.
        if (condCode != -1) {
            if (!WeatherSettings.isWeatherIconsEnabled(context)) {
                return weatherIcons.get(condCode, R.drawable.w_weather_3200);
            }
            return namedIcons.get(condCode, R.drawable.w_weather_3200);
        }

        return R.drawable.w_weather_3200;
    }
    
    /**
     * Returns the code paired with the given code as the first element of a pair,
     * or the code itself if it is not the first element of any pair.
     *
     * @param code the code to be checked
     * @return the paired code, or the same code
     */
    public static int toAlternateCode(final int code) {
        // Linear scan over the seven pairs, first match winning, e.g. 28 gives 27 and 38 gives 47.
        for (final Pair<Integer, Integer> pair : dayNightPairs) {
            if (pair.first.intValue() == code) {
                return pair.second.intValue();
            }
        }
        // Codes that are no pair's first element come back unchanged, e.g. 27 gives 27 and 3200
        // gives 3200.
        return code;
    }
    
    /**
     * Returns the code paired with the given code as the second element of a pair,
     * or the code itself if it is not the second element of any pair.
     *
     * @param code the code to be checked
     * @return the paired code, or the same code
     */
    public static int fromAlternateCode(final int code) {
        // Same scan matched on the second element, e.g. 47 gives 38 and 46 gives 41.
        for (final Pair<Integer, Integer> pair : dayNightPairs) {
            if (pair.second.intValue() == code) {
                return pair.first.intValue();
            }
        }
        // First and second elements are distinct and never overlap, so
        // fromAlternateCode(toAlternateCode(c)) returns c for every code, e.g. 28 gives 27 and
        // back to 28.
        return code;
    }
}
