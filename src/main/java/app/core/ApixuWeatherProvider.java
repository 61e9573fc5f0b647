/*
 * Fetches current weather and a ten-day forecast from the Apixu forecast endpoint for a latitude
 * and longitude, and turns the JSON reply into a WeatherInfo. fetchWeather settles the display
 * name and reads the API key from settings, then hands off to requestWeather. requestWeather
 * downloads the reply, parses the current block and calls parseForecasts for the daily entries.
 * Condition codes are looked up in two static tables keyed by code minus 1000: one gives a string
 * resource and the other an icon number, and iconFor swaps in night variants. Any parse failure
 * makes requestWeather return null rather than throw.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.sonyericsson.digitalclockwidget2.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApixuWeatherProvider extends WeatherProvider
{
  /**
   * Maps a condition code minus 1000 to its string resource, so 1063 is stored under 63. Key 1
   * holds the night text used for a clear 1000 after dark, and there is no night entry under 4.
   */
  public static final SparseIntArray conditionTextIds = new SparseIntArray();
  /**
   * Maps the same offset keys to the icon numbers passed to WeatherInfo. Unlike the text table it
   * also has key 4, which is reached only through iconFor's night swap of 1003. Numbers repeat, so
   * several conditions share one icon.
   */
  public static final SparseIntArray conditionIconIds = new SparseIntArray();

  static {
    conditionTextIds.put(0, R.string.apixu_condition_1000);
    conditionTextIds.put(1, R.string.apixu_condition_1000_night);
    conditionTextIds.put(3, R.string.apixu_condition_1003);
    conditionTextIds.put(6, R.string.apixu_condition_1006);
    conditionTextIds.put(9, R.string.apixu_condition_1009);
    conditionTextIds.put(30, R.string.apixu_condition_1030);
    conditionTextIds.put(63, R.string.apixu_condition_1063);
    conditionTextIds.put(66, R.string.apixu_condition_1066);
    conditionTextIds.put(69, R.string.apixu_condition_1069);
    conditionTextIds.put(72, R.string.apixu_condition_1072);
    conditionTextIds.put(87, R.string.apixu_condition_1087);
    conditionTextIds.put(114, R.string.apixu_condition_1114);
    conditionTextIds.put(117, R.string.apixu_condition_1117);
    conditionTextIds.put(135, R.string.apixu_condition_1135);
    conditionTextIds.put(147, R.string.apixu_condition_1147);
    conditionTextIds.put(150, R.string.apixu_condition_1150);
    conditionTextIds.put(153, R.string.apixu_condition_1153);
    conditionTextIds.put(168, R.string.apixu_condition_1168);
    conditionTextIds.put(171, R.string.apixu_condition_1171);
    conditionTextIds.put(183, R.string.apixu_condition_1183);
    conditionTextIds.put(186, R.string.apixu_condition_1186);
    conditionTextIds.put(189, R.string.apixu_condition_1189);
    conditionTextIds.put(192, R.string.apixu_condition_1192);
    conditionTextIds.put(195, R.string.apixu_condition_1195);
    conditionTextIds.put(198, R.string.apixu_condition_1198);
    conditionTextIds.put(201, R.string.apixu_condition_1201);
    conditionTextIds.put(204, R.string.apixu_condition_1204);
    conditionTextIds.put(207, R.string.apixu_condition_1207);
    conditionTextIds.put(210, R.string.apixu_condition_1210);
    conditionTextIds.put(213, R.string.apixu_condition_1213);
    conditionTextIds.put(216, R.string.apixu_condition_1216);
    conditionTextIds.put(219, R.string.apixu_condition_1219);
    conditionTextIds.put(222, R.string.apixu_condition_1222);
    conditionTextIds.put(225, R.string.apixu_condition_1225);
    conditionTextIds.put(237, R.string.apixu_condition_1237);
    conditionTextIds.put(240, R.string.apixu_condition_1240);
    conditionTextIds.put(243, R.string.apixu_condition_1243);
    conditionTextIds.put(246, R.string.apixu_condition_1246);
    conditionTextIds.put(249, R.string.apixu_condition_1249);
    conditionTextIds.put(252, R.string.apixu_condition_1252);
    conditionTextIds.put(255, R.string.apixu_condition_1255);
    conditionTextIds.put(258, R.string.apixu_condition_1258);
    conditionTextIds.put(261, R.string.apixu_condition_1261);
    conditionTextIds.put(264, R.string.apixu_condition_1264);
    conditionTextIds.put(273, R.string.apixu_condition_1273);
    conditionTextIds.put(276, R.string.apixu_condition_1276);
    conditionTextIds.put(279, R.string.apixu_condition_1279);
    conditionTextIds.put(282, R.string.apixu_condition_1282);

    conditionIconIds.put(0, 32);
    conditionIconIds.put(1, 31);
    conditionIconIds.put(3, 30);
    conditionIconIds.put(4, 29);
    conditionIconIds.put(6, 27);
    conditionIconIds.put(9, 26);
    conditionIconIds.put(30, 22);
    conditionIconIds.put(63, 9);
    conditionIconIds.put(66, 13);
    conditionIconIds.put(69, 6);
    conditionIconIds.put(72, 5);
    conditionIconIds.put(87, 37);
    conditionIconIds.put(114, 15);
    conditionIconIds.put(117, 15);
    conditionIconIds.put(135, 20);
    conditionIconIds.put(147, 20);
    conditionIconIds.put(150, 9);
    conditionIconIds.put(153, 9);
    conditionIconIds.put(168, 5);
    conditionIconIds.put(171, 5);
    conditionIconIds.put(183, 9);
    conditionIconIds.put(186, 11);
    conditionIconIds.put(189, 11);
    conditionIconIds.put(192, 40);
    conditionIconIds.put(195, 40);
    conditionIconIds.put(198, 5);
    conditionIconIds.put(201, 5);
    conditionIconIds.put(204, 18);
    conditionIconIds.put(207, 18);
    conditionIconIds.put(210, 13);
    conditionIconIds.put(213, 13);
    conditionIconIds.put(216, 13);
    conditionIconIds.put(219, 15);
    conditionIconIds.put(222, 15);
    conditionIconIds.put(225, 15);
    conditionIconIds.put(237, 17);
    conditionIconIds.put(240, 9);
    conditionIconIds.put(243, 11);
    conditionIconIds.put(246, 40);
    conditionIconIds.put(249, 18);
    conditionIconIds.put(252, 18);
    conditionIconIds.put(255, 13);
    conditionIconIds.put(258, 15);
    conditionIconIds.put(261, 17);
    conditionIconIds.put(264, 17);
    conditionIconIds.put(273, 3);
    conditionIconIds.put(276, 3);
    conditionIconIds.put(279, 3);
    conditionIconIds.put(282, 3);
  }
  
  // At night, codes 1000 and 1003 map to their night-time icon entries
  public static int iconFor(int code, boolean isNight)
  {
    // A day 1000 gives key 0 and icon 32, while a night 1000 becomes 1001, key 1, icon 31. Other
    // codes are not adjusted at night and show the same icon by day and night. Codes absent from
    // the table return the default 3200.
    int adjustedCode = code;
    if ((code == 1000) && (isNight)) {
      adjustedCode = 1001;
    } else if ((code == 1003) && (isNight)) {
      adjustedCode = 1004;
    }
    return conditionIconIds.get(adjustedCode - 1000, 3200);
  }
  
  public ApixuWeatherProvider(Context context)
  {
    super(context, "apixu");
  }
  
  public int getPriority()
  {
    return R.string.weather_source_apixu;
  }
  
  public WeatherInfo fetchWeather(double latitude, double longitude, String locationName, boolean metric)
  {
    Context context = appContext;
    String resolvedName;
    // An explicit name wins, and only a null or empty one triggers a lookup. In coordinates mode
    // the city the user picked is shown. Otherwise the name is resolved from the coordinates in
    // the device language, with this provider and its installId passed along.
    if (TextUtils.isEmpty(locationName))
    {
      if (WeatherSettings.isLocationTypeCoordinates(context))
      {
        resolvedName = WeatherSettings.getUserSelectionCity(context);
      }
      else
      {
        String language = getCurrentLocale().getLanguage();
        resolvedName = LocationNameResolver.resolveLocality(this, language, this.installId, latitude, longitude);
      }
    }
    else {
      resolvedName = locationName;
    }
    // The key is read from the settings preferences under "apx_akme". When unset it is null, and
    // String.format writes it into the URL as the text "null", so the request is still made.
    String apiKey = WeatherSettings.getSettingsPrefs(context).getString("apx_akme", null);
    // The resolved name is only for display, because requestWeather queries by coordinates.
    return requestWeather(apiKey, resolvedName, latitude, longitude, metric);
  }
  
  public WeatherInfo fetchWeatherByName(String query, String locationName, boolean metric)
  {
    return null;
  }
  
  public ArrayList<WeatherInfo.DayForecast> parseForecasts(JSONArray forecastDays, boolean metric)
    throws JSONException
  {
    ArrayList<WeatherInfo.DayForecast> forecasts = new ArrayList<>();
    int count = forecastDays.length();
    // An empty array is treated as a malformed reply. requestWeather's catch turns this into a
    // null result, and so forecasts.get(0) there always has an element.
    if (count == 0) {
      throw new JSONException("Empty forecasts array");
    }
    for (int j = 0; j < count; j++)
    {
      JSONObject forecastDay = forecastDays.getJSONObject(j);
      // A missing day, condition or temperature field throws JSONException out of this method. The
      // temperature key follows metric, for example mintemp_c versus mintemp_f.
      int code = forecastDay.getJSONObject("day").getJSONObject("condition").getInt("code");
      float low = (float) forecastDay.getJSONObject("day").getDouble(metric ? "mintemp_c" : "mintemp_f");
      float high = (float) forecastDay.getJSONObject("day").getDouble(metric ? "maxtemp_c" : "maxtemp_f");
      // Unknown codes fall back to the clear-day text, and forecast icons always use the day form
      // because iconFor gets false.
      int textId = conditionTextIds.get(code - 1000, R.string.apixu_condition_1000);
      String conditionText = appContext.getString(textId);
      int icon = iconFor(code, false);
      WeatherInfo.DayForecast day = new WeatherInfo.DayForecast(low, high, conditionText, icon);
      try
      {
        // date_epoch is in seconds, and multiplying by 1000 gives milliseconds, so 86400 becomes
        // 86400000. A missing or non-numeric value leaves 0, which requestWeather reads as having
        // no forecast time.
        day.timestamp = (1000L * forecastDay.getLong("date_epoch"));
      }
      catch (Exception e)
      {
        day.timestamp = 0L;
      }
      forecasts.add(day);
    }
    if (forecasts.size() < 1) {
      throw new JSONException("Empty forecasts array");
    }
    return forecasts;
  }
  
  public List<WeatherProvider.LocationResult2> searchLocations(String query)
  {
    return null;
  }
  
  public WeatherInfo requestWeather(String apiKey, String locationName, double latitude, double longitude, boolean metric)
  {
    // Locale.US keeps %f using a dot separator whatever the device locale, so 52.5 goes out as
    // 52.500000 and not 52,500000, which would split the q parameter.
    Locale locale = Locale.US;
    Double latitudeValue = Double.valueOf(latitude);
    Double longitudeValue = Double.valueOf(longitude);
    // Starts as night and flips to day only when current.is_day is nonzero.
    boolean isNight = true;
    String url = serverUrl(String.format(locale, "https://api.apixu.com/v1/forecast.json?key=%s&q=%f,%f&days=10", apiKey, latitudeValue, longitudeValue));
    // A null response returns null before any parsing.
    String response = HttpUtil.fetchWithHeaders(url, null, true, null);
    if (response == null) {
      return null;
    }
    try
    {
      JSONObject root = new JSONObject(response);
      JSONObject location = root.getJSONObject("location");
      JSONObject current = root.getJSONObject("current");
      // When no name was supplied, the place name reported in the reply's location block is used.
      if (TextUtils.isEmpty(locationName)) {
        locationName = location.getString("name");
      }
      try
      {
        TimeZone.getTimeZone(location.getString("tz_id"));
      }
      catch (Exception e)
      {
        TimeZone.getDefault();
      }
      int code = current.getJSONObject("condition").getInt("code");
      if (current.getInt("is_day") != 0) {
        isNight = false;
      }
      // A failure inside parseForecasts, including an empty list, lands in the catch below and
      // yields null.
      ArrayList<WeatherInfo.DayForecast> forecasts = parseForecasts(root.getJSONObject("forecast").getJSONArray("forecastday"), metric);
      // The first day's timestamp is shifted back by the device time zone's offset at that
      // instant, so with an offset of +2 hours, 7200000 ms is subtracted. A zero timestamp stays 0
      // and becomes a null date below.
      long forecastTime = forecasts.get(0).timestamp;
      if (forecastTime > 0L) {
        forecastTime -= TimeZone.getDefault().getOffset(forecastTime);
      }
      // Only a clear 1000 switches to the night text under key 1. Other codes, 1003 included, keep
      // their day text even when iconFor picks the night icon.
      int textCode = ((code == 1000) && (isNight)) ? 1001 : code;
      String temperatureUnit = metric ? "C" : "F";
      String speedUnit = metric ? "kph" : "mph";
      // Temperature, wind and feels-like follow metric, but pressure is always read from
      // pressure_mb and labelled hPa. Latitude and longitude come from the reply's location block,
      // not from the request arguments.
      WeatherInfo weatherInfo = new WeatherInfo(appContext, null, locationName, appContext.getString(conditionTextIds.get(textCode - 1000, R.string.apixu_condition_1000)), iconFor(code, isNight), (float)current.getDouble(metric ? "temp_c" : "temp_f"), temperatureUnit, current.getInt("humidity"), (float)current.getDouble(metric ? "wind_kph" : "wind_mph"), current.getInt("wind_degree"), speedUnit, forecasts, System.currentTimeMillis(), "no_link", location.getDouble("lat"), location.getDouble("lon"), (float)current.getDouble(metric ? "feelslike_c" : "feelslike_f"), (float)current.getDouble("pressure_mb"), "hPa", -2, forecastTime == 0L ? null : new Date(forecastTime), "apixu");
      weatherInfo.toString();
      return weatherInfo;
    }
    catch (Exception e)
    {
      // Any exception during parsing or construction is printed and swallowed, leaving null as the
      // result.
      e.printStackTrace();
    }
    return null;
  }
}
