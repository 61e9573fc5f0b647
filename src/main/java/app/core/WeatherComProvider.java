/*
 * Weather source backed by weather.com services. fetchWeather checks the cache, then sends one
 * batched POST to the redux-dal endpoint for location, current observations, daily and hourly
 * forecasts. If that gives no usable data it repeats through the aggcommon GET endpoint, and each
 * success is parsed and cached through WeatherRequestBase. searchLocations tries three lookups in
 * turn and returns the first non-null list. getSevereWeatherAlerts makes one batched request for
 * alert headlines and a second for their details. WeatherRequestBase.prepare must run before each
 * request, since its static locationKey, languageCode and unitsCode build both the URLs and the
 * response keys.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quadania.clock.weather.SevereWeatherAlertInfo;
import com.quadania.clock.weather.SevereWeatherAlerts;
import com.sonyericsson.digitalclockwidget2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherComProvider extends WeatherProvider {

    public WeatherComProvider(Context context) {
        // "weathercom" is the source id stored by the base class. searchLocations and
        // reverseGeocode also stamp it on results.
        super(context, "weathercom");
    }

    @Override
    public final int getPriority() {
        // Returns a string resource id, not a numeric rank.
        return R.string.weather_source_weathercom;
    }

    @Override
    public final WeatherInfo fetchWeather(double geoLat, double geoLon, String cityId, boolean userRequested) {
        // The locale is read before the cache check so prepare sees the current language.
        Locale language = getCurrentLocale();
        WeatherInfo weatherInfo = getCachedWeather(geoLat, geoLon);
        // A cache hit skips both network stages.
        if (weatherInfo == null) {
            // Fills the static keys read by buildUrlConfig and buildKey below.
            WeatherRequestBase.prepare(geoLat, geoLon, userRequested, language);

            // Each entry asks for one config. The reply is read back by config name, so order does
            // not matter.
            JSONArray doc = new JSONArray();
            doc.put(WeatherRequestBase.buildUrlConfig("getSunV3LocationPointUrlConfig", null, WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, null));
            doc.put(WeatherRequestBase.buildUrlConfig("getSunV3CurrentObservationsUrlConfig", null, WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, WeatherRequestBase.unitsCode));
            doc.put(WeatherRequestBase.buildUrlConfig("getSunV3DailyForecastWithHeadersUrlConfig", "", WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, WeatherRequestBase.unitsCode));
            doc.put(WeatherRequestBase.buildUrlConfig("getSunV3HourlyForecastUrlConfig", "", WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, WeatherRequestBase.unitsCode));
            String data = HttpUtil.fetchWithHeaders(
                serverUrl("https://weather.com/api/v1/p/redux-dal")
                , new HttpUtil.JsonPayload(doc.toString(), installId)
                , true
                , null);

            Context context = appContext;
            try {
                // A missing object anywhere in these chains throws. The catch then discards the
                // whole result, so a partial reply never gets cached.
                JSONObject response = new JSONObject(data).getJSONObject("");

                // Each inner key is rebuilt with the same arguments as its request in
                // buildUrlConfig. The two must stay in step, or the lookup fails.
                JSONObject locationResponse =
                    response
                    .getJSONObject("getSunV3LocationPointUrlConfig")
                    .getJSONObject(WeatherRequestBase.buildKey(null, WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, null))
                    .getJSONObject("data")
                    .getJSONObject("location");
                JSONObject currentResponse =
                    response
                    .getJSONObject("getSunV3CurrentObservationsUrlConfig")
                    .getJSONObject(WeatherRequestBase.buildKey(null, WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, WeatherRequestBase.unitsCode))
                    .getJSONObject("data");
                JSONObject dailyResponse =
                    response
                    .getJSONObject("getSunV3DailyForecastWithHeadersUrlConfig")
                    .getJSONObject(WeatherRequestBase.buildKey("", WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, WeatherRequestBase.unitsCode))
                    .getJSONObject("data");
                JSONObject hourlyResponse =
                    response
                    .getJSONObject("getSunV3HourlyForecastUrlConfig")
                    .getJSONObject(WeatherRequestBase.buildKey("", WeatherRequestBase.locationKey, WeatherRequestBase.languageCode, WeatherRequestBase.unitsCode))
                    .getJSONObject("data");
                WeatherRequestBase.checkDailyData(dailyResponse);
                WeatherRequestBase.checkHourlyData(hourlyResponse, userRequested);

                weatherInfo = WeatherRequestBase.parseWeatherInfo(context, locationResponse, currentResponse, geoLat, geoLon, cityId, userRequested);
                // hourlyForecasts comes from the static WeatherRequestBase.defaultHourly, not from
                // hourlyResponse directly.
                weatherInfo.hourlyForecasts = WeatherRequestBase.defaultHourly;

                String timeZone = locationResponse.optString("ianaTimeZone", null);
                // A missing ianaTimeZone gives null, and the value "-12" is replaced by an empty
                // id.
                weatherInfo.timeZoneId = "-12".equals(timeZone) ? "" : timeZone;

                // Caching sits inside the try, so only fully parsed results are stored.
                WeatherRequestBase.cacheWeather(weatherInfo);
            } catch (Exception ex) {
                weatherInfo = null;
            }
            if (weatherInfo != null) {
                // A first-stage success is marked valid for 600000 ms, that is 10 minutes from
                // now.
                WeatherSettings.setWeatherValidUntil(context, attempts, System.currentTimeMillis() + 600000L);
            }
        }
        // A null result, conditionId 3200 or a NaN temperature all count as unusable and trigger
        // the second endpoint.
        if (weatherInfo == null || weatherInfo.conditionId == 3200 || Float.isNaN(weatherInfo.temperature)) {
            language = getCurrentLocale();
            // The cache is checked again, and a cached entry skips the second request.
            weatherInfo = getCachedWeather(geoLat, geoLon);
            if (weatherInfo == null) {
                WeatherRequestBase.prepare(geoLat, geoLon, userRequested, language);

                // Same four products as one GET, with geocode, units and language taken from the
                // freshly prepared keys. This call passes this as the last argument where the
                // first stage passes null.
                String data = HttpUtil.fetchWithHeaders(
                    serverUrl("https://api.weather.com/v3/aggcommon/v3-location-point;v3-wx-observations-current;v3-wx-forecast-daily-15day;v3-wx-forecast-hourly-2day?format=json&geocode="
                            + WeatherRequestBase.locationKey + "&units=" + WeatherRequestBase.unitsCode + "&language="
                        + WeatherRequestBase.languageCode + "")
                    , installId
                    , true
                    , this);

                Context context = appContext;
                try {
                    // Here the top-level keys are the product names themselves, with no extra
                    // nesting.
                    JSONObject response = new JSONObject(data);

                    JSONObject currentResponse = response.getJSONObject("v3-wx-observations-current");
                    JSONObject dailyResponse = response.getJSONObject("v3-wx-forecast-daily-15day");
                    JSONObject hourlyResponse = response.getJSONObject("v3-wx-forecast-hourly-2day");
                    JSONObject locationResponse = response.getJSONObject("v3-location-point").getJSONObject("location");
                    WeatherRequestBase.checkDailyData(dailyResponse);
                    WeatherRequestBase.checkHourlyData(hourlyResponse, userRequested);

                    weatherInfo = WeatherRequestBase.parseWeatherInfo(context, locationResponse, currentResponse, geoLat, geoLon, cityId, userRequested);
                    weatherInfo.hourlyForecasts = WeatherRequestBase.defaultHourly;

                    String timeZone = locationResponse.optString("ianaTimeZone", null);
                    weatherInfo.timeZoneId = "-12".equals(timeZone) ? "" : timeZone;

                    WeatherRequestBase.cacheWeather(weatherInfo);
                } catch (Exception ex) {
                    weatherInfo = null;
                }
                if (weatherInfo != null) {
                    // This stage uses the inherited lastUpdate as the expiry, not a fixed window.
                    WeatherSettings.setWeatherValidUntil(context, attempts, lastUpdate);
                }
            }

            // If the fallback is still unusable, the caller gets null rather than partial data.
            if (weatherInfo == null || weatherInfo.conditionId == 3200 || Float.isNaN(weatherInfo.temperature)) {
                weatherInfo = null;
            }
        }
        return weatherInfo;
    }

    @Override
    public final WeatherInfo fetchWeatherByName(String cityId, String cityName, boolean userRequested) {
        // Lookup by name is not supported by this source.
        return null;
    }

    @Override
    public final List<LocationResult2> searchLocations(String query) {

        List<LocationResult2> res;

        // Zero coordinates are passed because only languageCode is used here.
        WeatherRequestBase.prepare(0.0, 0.0, false, getCurrentLocale());
        String data = HttpUtil.fetchWithHeaders(
            serverUrl("https://api.weather.com/v3/location/search?query="
                + Uri.encode(query)
                + "&language="
                + WeatherRequestBase.languageCode
                + "&format=json&apiKey=YOUR_WEATHER_COM_API_KEY")
            , installId
            , true
            , null);
        // A null reply or parse failure leaves res null and falls through to the next lookup.
        if (data != null) {
            try {
                res = WeatherRequestBase.parseLocations(new JSONObject(data).getJSONObject("location"));
            } catch (Exception ex) {
                ex.printStackTrace();
                res = null;
            }
        } else {
            res = null;
        }
        if (res != null) {
            return res;
        }

        // Fall back to the redux-dal endpoint
        WeatherRequestBase.prepare(0.0, 0.0, false, getCurrentLocale());
        JSONArray doc = new JSONArray();
        String languageCode = WeatherRequestBase.languageCode;
        JSONObject searchDoc = new JSONObject();
        try {
            searchDoc.put("name", "getSunV3LocationSearchUrlConfig");
            JSONObject params = new JSONObject();
            if (!TextUtils.isEmpty(languageCode)) {
                params.put("language", languageCode);
            }
            // The tested literal is never empty, so locationType is always sent as "locale".
            if (!TextUtils.isEmpty("locale")) {
                params.put("locationType", "locale");
            }
            if (!TextUtils.isEmpty(query)) {
                params.put("query", query);
            }
            searchDoc.put("params", params);
        } catch (Exception ignored) {
        }
        doc.put(searchDoc);
        data = HttpUtil.fetchWithHeaders(
            serverUrl("https://weather.com/api/v1/p/redux-dal")
            , new HttpUtil.JsonPayload(doc.toString(), installId)
            , true
            , null);
        if (data != null) {
            try {
                // The inner key from buildSearchKey(query, languageCode) must match how the reply
                // keys this search.
                res = WeatherRequestBase.parseLocations(new JSONObject(data).getJSONObject("")
                    .getJSONObject("getSunV3LocationSearchUrlConfig")
                    .getJSONObject(WeatherRequestBase.buildSearchKey(query, WeatherRequestBase.languageCode))
                    .getJSONObject("data")
                    .getJSONObject("location"));
            } catch (Exception ex) {
                ex.printStackTrace();
                res = null;
            }
        } else {
            res = null;
        }
        if (res != null) {
            return res;
        }

        // Each template is formatted with the URL-encoded query and tried in order.
        String[] urls = new String[] {
            StringProvider.get(""),
            StringProvider.get(""),
            StringProvider.get(""),
        };
        for (String url : urls) {
            data = HttpUtil.fetchWithHeaders(String.format(url, Uri.encode(query)), installId, true, null);
            try {
                // A reply that fails to parse sets res to null and the loop moves to the next
                // template.
                JSONArray list = new JSONArray(data);

                // A fresh list per template. An array with no accepted entries still returns an
                // empty, non-null list, which ends the search.
                res = new ArrayList<>();
                for (int i = 0, cnt = list.length(); i < cnt; i++) {
                    JSONObject object = list.getJSONObject(i);
                    LocationResult2 item = new LocationResult2();
                    item.sourceError = object.optString("", null);

                    // Entries whose sourceError lookup gives null are skipped.
                    if (item.sourceError != null) {
                        item.sourceName = "weathercom";
                        String name = object.optString("name", null);
                        // Keeps the text before the first comma, so "Paris, France" becomes
                        // "Paris". A name starting with a comma is left whole.
                        if (!TextUtils.isEmpty(name) && name.indexOf(',') > 0) {
                            name = name.substring(0, name.indexOf(','));
                        }
                        // cityNm is preferred, with the trimmed name as fallback.
                        item.displayName = object.optString("cityNm", name);

                        item.country = object.optString("_country", null);
                        item.region = object.optString("cntryCd", null);
                        item.weatherComNote = object.optString("", object.optString("", null));

                        // For example, geocode "48.85,2.35" gives latitude 48.85 and longitude
                        // 2.35. A bad number only logs and leaves the defaults.
                        name = object.optString("geocode", null);
                        if (!TextUtils.isEmpty(name)) {
                            if (name.indexOf(',') > 0) {
                                try {
                                    item.latitude = Float.parseFloat(name.substring(0, name.indexOf(',')));
                                    item.longitude = Float.parseFloat(name.substring(name.indexOf(',') + 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        item.timeZone = null;

                        res.add(item);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                res = null;
            }
            if (res != null) {
                return res;
            }
        }
        return null;
    }

    /**
     * Returns a result built from the first entry with status 200 whose time zone lookup does not
     * throw, keeping the caller's coordinates. A failure of resp.getString aborts the whole scan
     * through the outer catch, while a time zone failure only moves on to the next entry. It
     * returns null on no reply, a parse error or no match. apiKey is sent where other calls send
     * installId.
     */
    public static LocationResult2 reverseGeocode(String apiKey, double lat, double lon) {
        String data = HttpUtil.fetchWithHeaders(
            String.format(
                Locale.US,
                "",
                "", lat, lon), apiKey, true, null);
        if (data == null) {
            return null;
        }
        try {
            JSONArray list = new JSONArray(data);
            for (int i = 0, cnt = list.length(); i < cnt; i++) {
                JSONObject object = list.getJSONObject(i);
                if (object.getInt("status") == 200) {
                    JSONObject resp = object.getJSONObject("doc");
                    LocationResult2 res = new LocationResult2();
                    res.sourceName = "weathercom";
                    res.sourceError = resp.getString("");
                    res.displayName = resp.optString("", resp.optString("cityNm", null));
                    res.latitude = lat;
                    res.longitude = lon;
                    try {
                        res.timeZone = TimeZone.getTimeZone(resp.optString("", null));
                        return res;
                    } catch (Exception ignored) {
                        // no usable time zone in this entry, try the next one
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null if the headline stage fails. A failure in the detail stage still returns the
     * headlines, without descriptions.
     */
    public final SevereWeatherAlerts getSevereWeatherAlerts(Context appContext, double geoLat, double geoLon) {
        try {
            ExecutorService executorService = WeatherSettings.backgroundExecutor;
            // engDescr is true when the preference is "0" or absent.
            boolean engDescr = "0".equals(appContext.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("weatherSevereAlertsEngDescr", "0"));
            String language = getCurrentLocale().getLanguage();
            String country = getCurrentLocale().getCountry();
            // Codes not exactly two characters are blanked. For example, region "419" becomes "",
            // giving a language value like "es-".
            if (TextUtils.isEmpty(country) || country.length() != 2) {
                country = "";
            }
            if (TextUtils.isEmpty(language) || language.length() != 2) {
                language = "";
            }

            JSONObject sevDoc = new JSONObject();
            sevDoc.put("name", "getSunWeatherAlertHeadlinesUrlConfig");
            JSONObject params = new JSONObject();
            params.put("geocode", String.format(Locale.US, "", geoLat, geoLon));
            params.put("language", language + "-" + country);
            params.put("units", "");
            sevDoc.put("params", params);
            JSONArray sevDocAll = new JSONArray();
            sevDocAll.put(0, sevDoc);
            String data = HttpUtil.fetchWithHeaders(
                serverUrl("https://weather.com/api/v1/p/redux-dal")
                , new HttpUtil.JsonPayload(sevDocAll.toString(), installId)
                , true
                , null);

            // Must reproduce the key the server uses for this headline request, with two-decimal
            // coordinates such as 51.5074 formatted as "51.51".
            String mainRefKey = String.format(Locale.US, "geocode:%.2f,%.2f;language:%s-%s;units:%s", geoLat, geoLon, language, country, "");
            SevereWeatherAlerts res = new SevereWeatherAlerts();
            JSONObject sevData =
                new JSONObject(data)
                .getJSONObject("")
                .getJSONObject("getSunWeatherAlertHeadlinesUrlConfig")
                .getJSONObject(mainRefKey)
                .getJSONObject("data");

            // A reply without an alerts array throws and the method returns null.
            JSONArray alerts = sevData.getJSONArray("alerts");
            res.alerts = new ArrayList<>();
            JSONArray sevDocAll2 = new JSONArray();
            for (int i = 0; i < alerts.length(); i++) {
                JSONObject alert = alerts.getJSONObject(i);
                String detailKey = alert.optString("detailKey");
                String officeName = alert.optString("officeName");
                String eventDescription = alert.optString("eventDescription");
                String effectiveTimeLocal = alert.optString("effectiveTimeLocal");
                String expireTimeLocal = alert.optString("expireTimeLocal");
                int severityCode = alert.optInt("severityCode", -1);
                String headlineText = alert.optString("headlineText");
                // Alerts without headline text are dropped and get no detail request.
                if (!TextUtils.isEmpty(headlineText)) {
                    res.alerts.add(new SevereWeatherAlertInfo(detailKey, officeName, eventDescription, effectiveTimeLocal, expireTimeLocal, headlineText, severityCode, null, null));

                    sevDoc = new JSONObject();
                    sevDoc.put("name", "getSunWeatherAlertDetailUrlConfig");
                    params = new JSONObject();
                    params.put("alertId", detailKey);
                    sevDoc.put("params", params);
                    // Slots follow the alert index, so dropped alerts leave null gaps in the
                    // detail array.
                    sevDocAll2.put(i, sevDoc);
                }
            }
            try {
                if (res.alerts.size() > 0) {
                    data = HttpUtil.fetchWithHeaders(
                        serverUrl("https://weather.com/api/v1/p/redux-dal"),
                        new HttpUtil.JsonPayload(sevDocAll2.toString(), installId), true, null);
                    // The detail reply is read per alert under the key "alertId:<detailKey>".
                    JSONObject allAlerts = new JSONObject(data).getJSONObject("").getJSONObject("getSunWeatherAlertDetailUrlConfig");
                    for (SevereWeatherAlertInfo si : res.alerts) {
                        // A missing detail entry throws and stops filling the remaining alerts.
                        // The inner catch keeps what was filled.
                        JSONObject alert = allAlerts.getJSONObject(String.format(Locale.US, "alertId:%s", si.detailKey)).getJSONObject("data").getJSONObject("alertDetail");
                        JSONArray texts = alert.optJSONArray("texts");
                        if (texts != null && texts.length() > 0) {
                            int locale = 0;
                            // When engDescr is false it scans for the first text whose
                            // languageCode passes the prefix test, and uses index 0 if none does.
                            // Otherwise index 0 is used directly.
                            if (!engDescr) {
                                for (; locale < texts.length(); locale++) {
                                    if (texts.getJSONObject(locale).optString("languageCode", "").startsWith("")) {
                                        break;
                                    }
                                }
                                if (locale == texts.length()) {
                                    locale = 0;
                                }
                            }
                            si.description = texts.getJSONObject(locale).optString("description");
                            si.instruction = texts.getJSONObject(locale).optString("instruction");
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The location and fetch time are stamped after both stages.
            res.lat = (float) geoLat;
            res.lon = (float) geoLon;
            res.timestamp = System.currentTimeMillis();
            return res;
        } catch (Exception ex) {
            return null;
        }
    }
}
