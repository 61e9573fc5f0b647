/*
 * Fetches current weather and a daily forecast over HTTP, parses the JSON current-conditions reply
 * and the XML forecast reply, and builds a WeatherInfo from them; it can also search locations by
 * name. Each request is sent with a randomly ordered subset of suffixes from FALLBACK_PARAMS or
 * PRIMARY_PARAMS and stops at the first non-null response. The forecast parse must run before the
 * date in lastUpdate2 is read, because parseDailyXml clears and refills that shared field.
 * Condition codes become icon numbers through conditionToIcon, with CONDITION_CODES as the
 * fallback by text. LANGUAGE_MAP picks the request language code and the capitalization locale
 * from the current locale.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.sonyericsson.digitalclockwidget2.R;

import app.core.WeatherInfo.DayForecast;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class OpenWeatherMapProvider extends WeatherProvider {
	/**
     * Fallback icon codes keyed by condition text, used for unknown condition codes.
     */
	public static final java.util.HashMap<String, Integer> CONDITION_CODES = new java.util.HashMap<>();

    @Override
    public final int getPriority() {
        // The value is a string resource id, not a numeric rank.
        return R.string.weather_source_openweathermap;
    }
    
    /**
     * Holds the date text from the first forecast day, set by parseDailyXml and null when the
     * forecast is empty or fails. fetchWeather reads it right after the parse, and as an instance
     * field it is shared by every call on this provider.
     */
    public String lastUpdate2;
    
    @Override
    public final WeatherInfo fetchWeather(double latitude, double longitude,
            String cityId, boolean metric) {
        // A cached result for these coordinates is returned without any network request.
        WeatherInfo ci = getCachedWeather(latitude, longitude);
        if (ci != null) return ci;

        String url = String.format(Locale.US, "", Double.valueOf(latitude), Double.valueOf(longitude));
        ci = fetchWeather(url, null, metric);
        // Only a successful fetch marks the weather valid, until 600000 ms (10 minutes) past now;
        // a null result leaves the validity untouched.
        if (ci != null)
            WeatherSettings.setWeatherValidUntil(appContext, attempts, System.currentTimeMillis() + 600000L);
        return ci;
    }

    @Override
    public final WeatherInfo fetchWeatherByName(String name, String cityName,
            boolean metric) {
        // Lookups by name skip the cache and never set a validity time.
        String url = "".concat(name);
        return fetchWeather(url, cityName, metric);
    }
    
    /**
     * Needs a current-weather response or returns null. The forecast is optional: a missing or
     * unparsable one yields an empty forecast list rather than a failure.
     */
    public final WeatherInfo fetchWeather(String url, String cityName, boolean metric) {
        String units = metric ? "" : "";
        String langCode = getLanguageCode();
        // Builds up to 8 random suffix indices for the current request and up to 5 for the
        // forecast. With an empty array the list is empty, the loop never runs and the method
        // returns null.
        ArrayList<Integer> currentOrder = indexList(OpenWeatherMapProvider.FALLBACK_PARAMS.length, 8);
        ArrayList<Integer> forecastOrder = indexList(OpenWeatherMapProvider.PRIMARY_PARAMS.length, 5);
        
        String currentWeatherString = null;
        // The first non-null response wins, and the remaining suffixes are not tried.
        for (int i : currentOrder) {
            currentWeatherString = HttpUtil.fetchWithHeaders(serverUrl(new StringBuilder(
        			"").append(url).append("").append(units).append("")
        			.append(langCode).append("").append(OpenWeatherMapProvider.FALLBACK_PARAMS[i]).toString()),
                    installId, true, null);
            if (currentWeatherString != null) {
                break;
            }
        }
        if (currentWeatherString == null) {
            return null;
        }
        
        String forecastString = null;
        // Unlike the current request, a forecast that stays null does not abort, because
        // parseDailyXml turns it into an empty list.
        for (int i : forecastOrder) {
            forecastString = HttpUtil.fetchWithHeaders(serverUrl(new StringBuilder(
            		"").append(url).append("").append(units).append("")
            		.append(langCode).append("").append(OpenWeatherMapProvider.PRIMARY_PARAMS[i]).toString()),
                    installId, true, null);
            if (forecastString != null) {
                break;
            }
        }
 
        Log.isLoggable("", 2);
 
        JSONObject json, weather, main, wind, coord;
        ArrayList<DayForecast> forecastDays;
        String currentWeatherFormatUrl = "";
        try {
        	json = new JSONObject(currentWeatherString);
            weather = json.getJSONArray("").getJSONObject(0);
            main = json.getJSONObject("");
            wind = json.getJSONObject("");
            coord = json.getJSONObject("");
            // Must run before lastUpdate2 is read below, since it resets that field on every call.
            forecastDays = parseDailyXml(forecastString, metric);
            currentWeatherFormatUrl = metric ? "" : "";
            
            // The name is read from the reply only when the caller gave none; the coordinate
            // lookup always passes null.
            if (cityName == null) {
                cityName = json.getString("");
            }
        } catch (JSONException e) {
            // A failure to parse any required part returns null.
            return null;
        }
        
        String conditionDesc = null;
        try {
            Locale locale = getLocale();
            conditionDesc = weather.getString("");
            // Descriptions of one character or fewer stay as they are. Longer ones get an
            // upper-case first letter and a lower-case rest, so "LIGHT rain" becomes "Light rain".
            if (conditionDesc.length() > 1) {
                conditionDesc = conditionDesc.substring(0, 1).toUpperCase(locale) +
                                conditionDesc.substring(1).toLowerCase(locale);
            }
        } catch (Exception e) {
            // On any failure conditionDesc is null, and the WeatherInfo call below falls back to
            // the raw text from the reply.
            conditionDesc = null;
        }
        
        Date lastUpdate = null;
        try {
        	// A null or unparsable date leaves lastUpdate null without failing the fetch.
        	lastUpdate = lastUpdate2 == null ? null
					: new java.text.SimpleDateFormat("", Locale.US).parse(lastUpdate2);
        } catch (Exception e) {}
        
        WeatherInfo ci;
        
        try {
	        // Any missing field needed here returns null. The condition code and text go through
	        // conditionToIcon, and the temperature goes through convertTemperature.
	        ci = new WeatherInfo(appContext,
	        		json.getString(""), cityName,
	                conditionDesc == null ? weather.getString("") : conditionDesc,
	                conditionToIcon(weather.getInt(""), weather.getString("")),
	                convertTemperature(metric, main.getDouble("")),
	                metric ? "" : "",
	                (float) main.getDouble(""),
	                (float) wind.getDouble(""),
	                wind.getInt(""),
	                currentWeatherFormatUrl,
	                forecastDays,
	                System.currentTimeMillis(),
	                null,
	                coord.getDouble("lat"),
	                coord.getDouble("lon"),
	                -5000,
	                (float) main.getDouble(""),
	                "",
	                -2,
	                lastUpdate,
	                ""
	        	);
        } catch (org.json.JSONException e) {
        	return null;
        }
        
        try {
	        // When the value is absent, optLong returns Long.MAX_VALUE and the time zone stays
	        // unset. Otherwise the value times 1000 is cast to int and used as a raw offset in
	        // milliseconds, and the first zone ID with that offset is taken; errors here are
	        // ignored and the result is kept.
	        long timestampSeconds = json.optLong("", Long.MAX_VALUE);
	        if (timestampSeconds != Long.MAX_VALUE) {
	            String[] icanns = TimeZone.getAvailableIDs((int) (timestampSeconds * 1000L));
	            if (icanns != null && icanns.length > 0)
	            	ci.timeZoneId = icanns[0];
	        }
        } catch (Exception e) {}
        
        ci.toString();
        return ci;
        
    }

    /**
     * Values above 170 are taken as Kelvin: 293.15 gives 20.0 when metric and 68.0 otherwise.
     * Values at or below 170 are returned unchanged, and so is NaN, because the comparison with
     * NaN is false.
     */
    public static float convertTemperature(boolean metric, double kelvinValue) {
        double value = kelvinValue;
        if (value > 170.0) { // If the value seems to be Kelvins, convert it.
            value -= 273.15;
            if (!metric) value = value * 1.8 + 32.0;
        }
        return (float) value;
    }

    /**
     * Maps a numeric condition code to an icon number. Codes not listed fall to the text lookup in
     * CONDITION_CODES, which gives -1 when the text is not a key. A code of 0 always takes that
     * fallback, and 0 is what (int) NaN gives for a missing forecast attribute.
     */
    public static int conditionToIcon(int conditionCode, String s) {
    	switch (conditionCode) {
    		case 200:
            case 201:
            case 210:
            case 221:
            case 230:
            case 231:
                    return 37;

            case 202:
            case 211:
            case 232:
                    return 4;

            case 212:
                    return 3;

            case 300:
            case 301:
            case 302:
            case 310:
            case 311:
            case 312:
            case 313:
            case 314:
            case 321:
                    return 39;

            case 500:
            case 501:
            case 520:
            case 521:
            case 531:
                    return 11;
            case 502:
            case 503:
            case 504:
            case 522:
                    return 40;

            case 511:
                    return 10;

            case 600:
            case 620:
                    return 14;
            case 601:
            case 621:
                    return 16;
            case 602:
            case 622:
                    return 42;
            case 611:
            case 612:
                    return 18;
            case 615:
            case 616:
                    return 5;

            case 701:
            case 721:
                    return 21;

            case 711:
            case 762:
                    return 22;

            case 731:
            case 751:
            case 761:
                    return 19;

            case 741:
                    return 20;

            case 771:
                    return 23;

            case 781:
            case 900:
                    return 0;

            case 901:
                    return 1;

            case 902:
                    return 2;

            case 903:
                    return 25;

            case 904:
                    return 36;

            case 905:
                    return 24;

            case 906:
                    return 17;

            default:
                    Integer value = CONDITION_CODES.get(s);
                    if (value != null) {
                            return value.intValue();
                    } else {
                            return -1;
                    }
    	}
    }

    /**
     * Returns the parsed days, or a new empty list when the text is null (the StringReader
     * throws), malformed, or holds no complete day. Every exception is swallowed, and lastUpdate2
     * is set only for a non-empty result.
     */
    public final ArrayList<DayForecast> parseDailyXml(String xml, boolean metric) {
    	lastUpdate2 = null;
        SAXParserFactory factory = SAXParserFactory.newInstance();
    	try {
            SAXParser parser = factory.newSAXParser();
            java.io.StringReader sr = new java.io.StringReader(xml);
            DailyForecastHandler handler = new DailyForecastHandler();
            // A fresh list and cleared state for each call mean a handler never carries days over
            // from an earlier parse.
            ArrayList<DayForecast> days = handler.days = new ArrayList<>();
            handler.date = null;
            handler.currentDay = null;
            handler.metric = metric;
            parser.parse(new InputSource(sr), handler);
            if (!days.isEmpty()) {
                    lastUpdate2 = handler.date;
                    return days;
            }
    	} catch (Exception e) {}
    	return new ArrayList<DayForecast>();
	}

	/**
	 * Builds DayForecast entries from element events in document order: the first branch starts a
	 * day, the second fills its icon and code, and the third fills its temperatures and appends
	 * it. The second and third branches need a day already started, or currentDay is null.
	 */
	public static final class DailyForecastHandler extends DefaultHandler {
        public ArrayList<DayForecast> days;
        public String date;
        public boolean metric;
        public DayForecast currentDay;

        // Parses a float attribute, NaN when it is absent or not a number.
        private static float stof(String value) {
            if (value != null) {
                try {
                    return Float.parseFloat(value);
                } catch (NumberFormatException e) {}
            }
            return Float.NaN;
        }

        // External entities are never loaded.
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }

        @Override
        public final void startElement(String uri, String localName,
                        String name, Attributes attributes) throws SAXException {
            ArrayList<DayForecast> days = this.days;
            boolean metric = this.metric;

            if (name.equals("")) {
                currentDay = new DayForecast(0.0F, 0.0F, "", 0);
                // date is taken from a day start only while no day has been appended, so it ends
                // up holding the first day's value.
                if (days.size() == 0) {
                    date = attributes.getValue("day");
                }

            } else if (name.equals("")) {
                currentDay.icon = attributes.getValue("");
                // A missing or non-numeric code becomes NaN, which casts to 0, so the icon then
                // comes from the text in the var attribute.
                currentDay.code = OpenWeatherMapProvider.conditionToIcon((int) stof(attributes.getValue("")), attributes.getValue("var"));
            } else if (name.equals("")) {
                // The high is the larger of the max attribute and this reading, and the low is the
                // smaller of min and the day reading. For max 295.15 and 297.15 the high is 24.0
                // when metric. If max is missing, the high stays NaN, since comparisons with NaN
                // are false.
                float high = OpenWeatherMapProvider.convertTemperature(metric, stof(attributes.getValue("")));
                currentDay.high = OpenWeatherMapProvider.convertTemperature(metric, stof(attributes.getValue("max")));
                if (high > currentDay.high) currentDay.high = high;
                float low = OpenWeatherMapProvider.convertTemperature(metric, stof(attributes.getValue("day")));
                currentDay.low = OpenWeatherMapProvider.convertTemperature(metric, stof(attributes.getValue("min")));
                if (low < currentDay.low) currentDay.low = low;
                // A day is appended only here, so a day start without this element adds nothing.
                days.add(currentDay);
            }
        }
    }
	
	
    @Override
    public final List<LocationResult2> searchLocations(String name) {
        String response = null;
        String urlName = Uri.encode(name);
        String langCode = getLanguageCode();
        // Uses the same random retry over up to 8 FALLBACK_PARAMS suffixes as the current-weather
        // request, and returns null when all fail.
        for (int i : indexList(OpenWeatherMapProvider.FALLBACK_PARAMS.length, 8)) {
            response = HttpUtil.fetchWithHeaders(serverUrl(new StringBuilder(
            		"").append(urlName).append("").append(langCode).append("")
            		.append(FALLBACK_PARAMS[i]).toString()), 
                    installId, true, null);
            if (response != null) {
                break;
            }
        }
        if (response == null) return null;

        Log.isLoggable("", 2);

    	// One malformed entry makes the whole search return null, while an empty array gives an
    	// empty list.
    	try {
    		JSONArray result = new JSONObject(response).getJSONArray("");
            ArrayList<LocationResult2> resultList = new ArrayList<>();
            for (int i = 0, n = result.length(); i < n; ++i) {
	        	JSONObject loc = result.getJSONObject(i);
	            LocationResult2 loc2 = new LocationResult2();
	            loc2.region = loc.getString("");
	            loc2.weatherComNote = loc.getString("");
	            loc2.country = loc.getJSONObject("").getString("");
	            loc2.longitude = loc.getJSONObject("").getDouble("lon");
	            loc2.latitude = loc.getJSONObject("").getDouble("lat");
	            loc2.timeZone = null;
	            loc2.sourceError = "";
	            resultList.add(loc2);
            }
            return resultList;
    	} catch (JSONException e) {
    		return null;
    	}
    }

    /**
     * Entries are checked in HashMap iteration order, which is unspecified, so with overlapping
     * prefixes the winning match is not fixed. No match gives an empty code.
     */
    public final String getLanguageCode() {
        Locale locale = getCurrentLocale();
        String langCountry = locale.getLanguage() + "" + locale.getCountry();
        for (java.util.Map.Entry<String, String> entry : LANGUAGE_MAP.entrySet()) {
            if (langCountry.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * Returns the locale used to capitalize the condition description.
     */
    public final Locale getLocale() {
        // Uses the same prefix test as getLanguageCode: any match keeps the current locale,
        // otherwise Locale.US is used.
        Locale locale = getCurrentLocale();
        String langCountry = locale.getLanguage() + "" + locale.getCountry();
        for (java.util.Map.Entry<String, String> entry : LANGUAGE_MAP.entrySet()) {
            if (langCountry.startsWith(entry.getKey())) {
                return locale;
            }
        }
        return Locale.US;
    }

    /**
     * Locale prefixes mapped to the language codes sent with requests.
     */
    public static final java.util.HashMap<String, String> LANGUAGE_MAP = new java.util.HashMap<>();    

    /** The indices 0..size-1 in random order, at most limit of them: the suffixes to try. */
    public static ArrayList<Integer> indexList(int size, int limit) {
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            order.add(i);
        }
        java.util.Collections.shuffle(order);
        // The copy detaches the result from the shuffled list. For size 43 and limit 5 it holds
        // five distinct random indices; for size 3 and limit 8 it holds all three.
        return new ArrayList<>(order.subList(0, Math.min(limit, size)));
    }

    public OpenWeatherMapProvider(Context context, String id) {
        super(context, id);
    }

    /**
     * Request suffixes tried in turn for the forecast request.
     */
    public static final String[] PRIMARY_PARAMS = new String[] {
    	StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };

    /**
     * Request suffixes tried in turn for the current weather and location search requests.
     */
    public static final String[] FALLBACK_PARAMS = new String[] {
    	StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
		, StringDecoder.decode(""), StringDecoder.decode("")
    };
    
    static {

		// A later put with an existing key replaces the earlier value, so only the last mapping
		// for each key survives.
		CONDITION_CODES.put("", 32);
		CONDITION_CODES.put("", 31);
		CONDITION_CODES.put("", 30);
		CONDITION_CODES.put("", 29);
		CONDITION_CODES.put("", 26);
		CONDITION_CODES.put("", 26);
		CONDITION_CODES.put("", 28);
		CONDITION_CODES.put("", 27);
		CONDITION_CODES.put("", 11);
		CONDITION_CODES.put("", 11);
		CONDITION_CODES.put("", 12);
		CONDITION_CODES.put("", 12);
		CONDITION_CODES.put("", 4);
		CONDITION_CODES.put("", 4);
		CONDITION_CODES.put("", 16);
		CONDITION_CODES.put("", 16);
		CONDITION_CODES.put("", 20);
		CONDITION_CODES.put("", 20);
		
		// getLanguageCode and getLocale test the current language and country against these keys
		// as prefixes.
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		LANGUAGE_MAP.put("", "");
		
	}
   
    
}
