/*
 * Fetches weather from AccuWeather and searches its locations. The two fetch methods fill a URL
 * format string, add a language parameter through localizeUrl, stream the XML response through
 * WeatherXmlHandler and, only when the handler reports a complete parse, copy its fields into a
 * WeatherInfo. Any failure along that path yields null instead of an exception. searchLocations
 * fetches a JSON array instead and turns each element into a LocationResult2 through
 * parseLocation. The URL pieces and the language parameter name are static strings produced by
 * Strings.decode once, when the class is initialized.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.sonyericsson.digitalclockwidget2.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class AccuWeatherProvider extends WeatherProvider {

    /**
     * Appended after a literal "&" at the very end of the location search URL in searchLocations.
     */
    public static final String apiKeyParam = Strings.decode("");

    /**
     * Placed between baseUrl and the encoded search term when searchLocations builds its URL.
     */
    public static final String searchPath = Strings.decode("");

    /**
     * First piece of the location search URL; searchPath, the encoded term and the key parameter
     * follow it.
     */
    public static final String baseUrl = Strings.decode("");

    /**
     * Filled by fetchWeatherByName with the cityUrl string and 1 for metric or 0 otherwise, in
     * that order.
     */
    public static final String dailyForecastUrlFormat = Strings.decode("");

    /**
     * Filled by fetchWeather with latitude, longitude and the 1/0 metric flag; formatting uses
     * Locale.US so the result does not depend on the device's default number formatting.
     */
    public static final String currentConditionsUrlFormat = Strings.decode("");

	@Override
	public final int getPriority() {
		return R.string.weather_source_accuweather;
	};

    /**
     * Passes both arguments to WeatherProvider; the fetch methods later read strings and arrays
     * through the inherited appContext.
     */
    public AccuWeatherProvider(Context context, String logTag) {
		super(context, logTag);
	}

	/**
	 * SAX handler that flattens the weather XML into public fields read directly by the fetch
	 * methods. startElement picks a target through currentElement and the scope flags, characters
	 * writes one text chunk to that target, and endElement closes scopes and collects finished
	 * days. A new instance is needed per response, since no state is reset between parses.
	 */
	public final static class WeatherXmlHandler extends DefaultHandler {
        /**
         * Codes naming the field the next characters call should fill; ELEM_NONE means text is
         * ignored. Only their distinctness matters, because they are only compared in the switch
         * in characters.
         */
        private static final int ELEM_NONE              = -1;
        private static final int ELEM_LOCATION_NAME     =  0;
        private static final int ELEM_LATITUDE          =  1;
        private static final int ELEM_LONGITUDE         =  2;
        private static final int ELEM_URL               =  3;
        private static final int ELEM_PRESSURE          =  4;
        private static final int ELEM_TEMPERATURE       =  5;
        private static final int ELEM_REALFEEL          =  6;
        private static final int ELEM_HUMIDITY          =  7;
        private static final int ELEM_WEATHER_DESC      =  8;
        private static final int ELEM_WEATHER_CODE      =  9;
        private static final int ELEM_WIND_SPEED        = 10;
        private static final int ELEM_WIND_DIR          = 11;
        private static final int ELEM_OBS_DATE          = 12;
        private static final int ELEM_DAY_DESC          = 13;
        private static final int ELEM_DAY_WEATHER_CODE  = 14;
        private static final int ELEM_DAY_LOW_TEMP      = 16;
        private static final int ELEM_DAY_HIGH_TEMP     = 15;

        /**
         * Set by startElement and reset by characters after one chunk, so text is captured only
         * right after a recognized start tag.
         */
        public int currentElement = ELEM_NONE;
        /**
         * Zero-based index of the current day element, -1 before the first; only day 0 records
         * obsdate.
         */
        public int dayIndex = -1;
        /**
         * Scope flags: weathericon fills the current condition code inside currentconditions and
         * the day's code inside daytime, and each opening tag clears the other flag.
         */
        public boolean inCurrentConditions = false;
        public boolean inDaytime = false;

        public String locationName;
        public float temperature;
        public float pressure;
        public String pressureUnit;
        public float realFeel;
        public float humidity;
        public int conditionCode;
        public float windSpeed;
        public int windDirection;
        public String weatherText;
        public String temperatureUnit;
        public String windSpeedUnit;
        public String url;
        public String observationDate = null;

        /**
         * Created at each day start tag and appended to days at its end tag; null until the first
         * day starts.
         */
        public WeatherInfo.DayForecast currentDay = null;
        public final ArrayList<WeatherInfo.DayForecast> days = new ArrayList<>();
        /**
         * These stay at 123456 when the response carries no lat or lon element.
         */
        public double latitude = 123456;
        public double longitude = 123456;

        /**
         * Whether metric units were requested.
         */
        public final boolean metric;


        /**
         * The flag only chooses unit labels and the pressure scaling in characters; it does not
         * change which tags are read.
         */
        public WeatherXmlHandler(boolean metric) {
            this.metric = metric;
        }

        /**
         * A parse counts as usable only if all three unit labels were set, the condition code is
         * non-negative, the temperature text parsed to a number rather than NaN, and at least one
         * day end tag was seen.
         */
        public final boolean isComplete() {
            return temperatureUnit != null && windSpeedUnit != null && pressureUnit != null
                    && conditionCode >= 0 && !Float.isNaN(temperature)
                    && days.size() > 0;
        }

        @Override
        public final void startElement(String namespaceURI, String localName,
                                 String qName, Attributes atts) throws SAXException {
            // Tags are matched by qName and the first matching branch wins, so the
            // current-condition tags such as pressure and temperature are recognized only while
            // inCurrentConditions is set and are ignored elsewhere.
            if (qName.equals("city")) {
                currentElement = ELEM_LOCATION_NAME;
            } else if (qName.equals("lat")) {
                currentElement = ELEM_LATITUDE;
            } else if (qName.equals("lon")) {
                currentElement = ELEM_LONGITUDE;
            } else if (qName.equals("currentconditions")) {
                // Entering current conditions resets dayIndex to -1, so the next day tag counts as
                // day 0 again.
                inCurrentConditions = true;
                inDaytime = false;
                dayIndex = -1;
            } else if (qName.equals("url") && inCurrentConditions) {
                currentElement = ELEM_URL;
            } else if (qName.equals("pressure") && inCurrentConditions) {
                currentElement = ELEM_PRESSURE;
            } else if (qName.equals("temperature") && inCurrentConditions) {
                currentElement = ELEM_TEMPERATURE;
            } else if (qName.equals("realfeel") && inCurrentConditions) {
                currentElement = ELEM_REALFEEL;
            } else  if (qName.equals("humidity") && inCurrentConditions) {
                currentElement = ELEM_HUMIDITY;
            } else if (qName.equals("weathertext") && inCurrentConditions) {
                currentElement = ELEM_WEATHER_DESC;
            } else if (qName.equals("weathericon") && inCurrentConditions) {
                currentElement = ELEM_WEATHER_CODE;
            } else  if (qName.equals("windspeed") && inCurrentConditions) {
                currentElement = ELEM_WIND_SPEED;
            } else  if (qName.equals("winddirection") && inCurrentConditions) {
                currentElement = ELEM_WIND_DIR;
            } else if (qName.equals("day")) {
                inCurrentConditions = false;
                inDaytime = false;
                // A fresh DayForecast per day keeps the previous day's values out of the new one.
                dayIndex++;
                currentDay = new WeatherInfo.DayForecast();
            } else if (qName.equals("obsdate") && dayIndex == 0) {
                currentElement = ELEM_OBS_DATE;
            } else if (qName.equals("daytime")) {
                inCurrentConditions = false;
                inDaytime = true;
            } else if (qName.equals("txtshort") && inDaytime) {
                currentElement = ELEM_DAY_DESC;
            } else if (qName.equals("weathericon") && inDaytime) {
                currentElement = ELEM_DAY_WEATHER_CODE;
            } else if (qName.equals("hightemperature") && inDaytime) {
                currentElement = ELEM_DAY_HIGH_TEMP;
            } else if (qName.equals("lowtemperature") && inDaytime) {
                currentElement = ELEM_DAY_LOW_TEMP;
            }


        }

        @Override
        public final void characters(char[] ch, int start, int length) throws SAXException {
            try {
                // Each branch parses this one chunk. Float fields become NaN on bad text, while
                // Integer.parseInt and Double.parseDouble throw, are caught below and leave the
                // field unchanged.
                switch (currentElement) {
                    case ELEM_PRESSURE:
                        pressure = parseFloatOrNaN(new String(ch, start, length));
                        if (metric) {
                            // In metric mode the parsed value is multiplied by 10 before being
                            // labelled mBar, e.g. 101.3 becomes 1013.
                            pressure *= 10;
                            pressureUnit = "mBar";
                        } else {
                            pressureUnit = "";
                        }
                        break;
                    case ELEM_REALFEEL:
                        realFeel = parseFloatOrNaN(new String(ch, start, length));
                        break;
                    case ELEM_TEMPERATURE:
                        temperature = parseFloatOrNaN(new String(ch, start, length));
                        if (metric) {
                            temperatureUnit = "";
                        } else {
                            temperatureUnit = "";
                        }
                        break;
                    case ELEM_HUMIDITY:
                        // The last character of the chunk is dropped before parsing, so "82%"
                        // parses as 82; an empty chunk makes the length negative, throws and is
                        // caught below.
                        humidity = parseFloatOrNaN(new String(ch, start, length - 1));
                        break;
                    case ELEM_WEATHER_DESC:
                        weatherText = new String(ch, start, length);
                        break;
                    case ELEM_WEATHER_CODE:
                        conditionCode = Integer.parseInt(new String(ch, start, length));
                        // The raw icon number is replaced by its entry in ConditionCodes.codes,
                        // with 3200 as the fallback; the fetch methods test for 3200 before using
                        // the code as an array index.
                        conditionCode = ConditionCodes.codes.get(conditionCode, 3200);
                        break;
                    case ELEM_WIND_SPEED:
                        windSpeed = parseFloatOrNaN(new String(ch, start, length));
                        if (metric) {
                            windSpeedUnit = "";
                        } else {
                            windSpeedUnit = "";
                        }
                        break;
                    case ELEM_WIND_DIR:
                        parseWindDirection(new String(ch, start, length));
                        break;
                    case ELEM_LOCATION_NAME:
                        locationName = new String(ch, start, length);
                        break;
                    case ELEM_LATITUDE:
                        latitude = Double.parseDouble(new String(ch, start, length));
                        break;
                    case ELEM_LONGITUDE:
                        longitude = Double.parseDouble(new String(ch, start, length));
                        break;
                    case ELEM_URL:
                        url = new String(ch, start, length);
                        break;
                    case ELEM_OBS_DATE:
                        observationDate = new String(ch, start, length);
                        break;
                    case ELEM_DAY_DESC:
                        // The short daytime text goes into the day's icon field. If no day has
                        // started, currentDay is null and the resulting exception is caught below.
                        currentDay.icon = new String(ch, start, length);
                        break;
                    case ELEM_DAY_WEATHER_CODE:
                        currentDay.code = Integer.parseInt(new String(ch, start, length));
                        currentDay.code = ConditionCodes.codes.get(currentDay.code, 3200);
                        break;
                    case ELEM_DAY_HIGH_TEMP:
                        currentDay.high = parseFloatOrNaN(new String(ch, start, length));
                        break;
                    case ELEM_DAY_LOW_TEMP:
                        currentDay.low = parseFloatOrNaN(new String(ch, start, length));
                        break;



                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reset after every call, so trailing whitespace or a second chunk of the same element
            // cannot overwrite the first value.
            currentElement = ELEM_NONE;
        }

        @Override
        public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            // Only a day end tag adds to days, so a day with no daytime block is still added with
            // DayForecast's default values.
            if (qName.equals("currentconditions")) {
                inCurrentConditions = false;
            } else if (qName.equals("day")) {
                days.add(currentDay);
            } else if (qName.equals("daytime")) {
                inDaytime = false;
            }

        }

        /**
         * Returns NaN instead of throwing, so bad numbers stay detectable; isComplete checks this
         * only for the temperature.
         */
        public static float parseFloatOrNaN(String number) {
            try {
                return Float.parseFloat(number);
            } catch (NumberFormatException e) {
                return Float.NaN;
            }
        }

        /**
         * Numeric text is used directly as degrees. Other text is compared against fixed labels
         * grouped to the bearings 0, 67, 112, 157, 202, 247, 292 and 337, the first matching
         * branch winning, and -1 when nothing matches.
         */
        public final void parseWindDirection(String windDirection) {
            try {
                this.windDirection = Integer.parseInt(windDirection, 10);
            } catch (NumberFormatException e) {
                if ("".equals(windDirection)) {
                    this.windDirection = 0;
                } else if ("".equals(windDirection) ||
                        "".equals(windDirection) ||
                        "".equals(windDirection)) {
                    this.windDirection = 67;
                } else if ("".equals(windDirection)) {
                    this.windDirection = 112;
                } else if ("".equals(windDirection) ||
                        "".equals(windDirection) ||
                        "".equals(windDirection)) {
                    this.windDirection = 157;
                } else if ("".equals(windDirection)) {
                    this.windDirection = 202;
                } else if ("".equals(windDirection) ||
                        "".equals(windDirection) ||
                        "".equals(windDirection)) {
                    this.windDirection = 247;
                } else if ("".equals(windDirection)) {
                    this.windDirection = 292;
                } else if ("".equals(windDirection) ||
                        "".equals(windDirection) ||
                        "".equals(windDirection)) {
                    this.windDirection = 337;
                } else {
                    this.windDirection = -1;
                }
            }
        }
    }

    /**
     * Builds the current-conditions URL from coordinates, opens the connection, parses the body
     * with WeatherXmlHandler and builds a WeatherInfo only when isComplete passes. A malformed
     * URL, a failed connection, a parser or I/O error or an incomplete response all return null;
     * no city string is passed to WeatherInfo here.
     */
    @Override
    public final WeatherInfo fetchWeather(double latitude, double longitude, String fallbackLocationName, boolean metric ) {
        String url = String.format(Locale.US, currentConditionsUrlFormat, latitude, longitude, metric ? 1 : 0);


    	// Adds a language parameter only when the default locale matches one of the supported
    	// language resource lists.
    	final String localizedUrl = localizeUrl(url, appContext.getResources());

        OkHttpClient client = HttpUtil.client;
        InputStream urlStream = null;
        URL requestUrl = null;
        try {
            requestUrl = new URL(localizedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestUrl != null) {
            try {
                // getInputStream throws for failed connections and HTTP error statuses; the empty
                // catch leaves urlStream null, so the method returns null.
                urlStream = ((HttpURLConnection) requestUrl.openConnection()).getInputStream();
            } catch (Exception e) {
            }
        }

        if (urlStream != null) {
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // External entities are never resolved
                xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                // A new handler per call, since its fields accumulate over one document and are
                // never reset.
                WeatherXmlHandler handler = new WeatherXmlHandler(metric);
                xr.setContentHandler(handler);
                xr.parse(new InputSource(urlStream));
                if (handler.isComplete()) {
                    // 3200 is the fallback code, so the provider's own text is kept. Other codes
                    // index R.array.weather_condition, and an index outside the array is
                    // swallowed, leaving the provider's text.
                    if (handler.conditionCode != 3200) {
                        try {
                            handler.weatherText = appContext.getResources().getStringArray(R.array.weather_condition)[handler.conditionCode];
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    Date mObservationDate = null;
                    // The first day's obsdate is read as M/d/yyyy with US rules; a missing or
                    // differently shaped value leaves the date null instead of failing the fetch.
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy", Locale.US);
                        mObservationDate = sdf.parse(handler.observationDate);
                    } catch (Exception e) {

                    }
                    // A non-empty caller name always wins; the parsed city name is used only for a
                    // null or empty fallback.
                    WeatherInfo resu = new WeatherInfo(
                            appContext,
                            null,
                            TextUtils.isEmpty(fallbackLocationName) ? handler.locationName : fallbackLocationName,
                            handler.weatherText,
                            handler.conditionCode,
                            handler.temperature,
                            handler.temperatureUnit,
                            handler.humidity,
                            handler.windSpeed,
                            handler.windDirection,
                            handler.windSpeedUnit,
                            handler.days,
                            System.currentTimeMillis(),
                            handler.url,
                            handler.latitude,
                            handler.longitude,
                            handler.realFeel,
                            handler.pressure,
                            handler.pressureUnit,
                            -2,
                            mObservationDate,
                       		"accuweather");
                    resu.toString();
                    return resu;
                }
            } catch (ParserConfigurationException e) {
            } catch (SAXException e) {
            } catch (IOException e) {
            }
            
        }
        return null;
    }

    /**
     * Same flow as fetchWeather, except the URL is built from cityUrl and cityUrl is also passed
     * into the WeatherInfo where fetchWeather passes null.
     */
    @Override
    public final WeatherInfo fetchWeatherByName(String cityUrl, String fallbackLocationName, boolean metric) {
        // cityUrl is inserted unencoded, so it must already be in a form the format string and URL
        // accept.
        String url = String.format(Locale.US, dailyForecastUrlFormat, cityUrl, metric ? 1 : 0);

        final String localizedUrl = localizeUrl(url, appContext.getResources());

        OkHttpClient client = HttpUtil.client;
        InputStream urlStream = null;
        URL requestUrl = null;
        try {
            requestUrl = new URL(localizedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestUrl != null) {
            try {
                urlStream = ((HttpURLConnection) requestUrl.openConnection()).getInputStream();
            } catch (Exception e) {
            }
        }

        if (urlStream != null) {
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // External entities are never resolved
                xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                WeatherXmlHandler handler = new WeatherXmlHandler(metric);
                xr.setContentHandler(handler);
                xr.parse(new InputSource(urlStream));
                // Without a complete parse the method falls through to null even though the body
                // was read.
                if (handler.isComplete()) {
                    if (handler.conditionCode != 3200) {
                        try {
                            handler.weatherText = appContext.getResources().getStringArray(R.array.weather_condition)[handler.conditionCode];
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    Date mObservationDate = null;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy", Locale.US);
                        mObservationDate = sdf.parse(handler.observationDate);
                    } catch (Exception e) {

                    }
                    WeatherInfo resu = new WeatherInfo(
                            appContext,
                            cityUrl,
                            TextUtils.isEmpty(fallbackLocationName) ? handler.locationName : fallbackLocationName,
                            handler.weatherText,
                            handler.conditionCode,
                            handler.temperature,
                            handler.temperatureUnit,
                            handler.humidity,
                            handler.windSpeed,
                            handler.windDirection,
                            handler.windSpeedUnit,
                            handler.days,
                            System.currentTimeMillis(),
                            handler.url,
                            handler.latitude,
                            handler.longitude,
                            handler.realFeel,
                            handler.pressure,
                            handler.pressureUnit,
                            -2,
                            mObservationDate,
                            "accuweather");
                    resu.toString();
                    return resu;
                }
            } catch (ParserConfigurationException e) {
            } catch (SAXException e) {
            } catch (IOException e) {
            }

        }
        return null;
    }

    /**
     * Parse a location search result into a LocationResult2 object.
     */
    public static LocationResult2 parseLocation(JSONObject json) throws JSONException {

        // Each optional part sits in its own try block, so a missing Country, AdministrativeArea,
        // TimeZone or GeoPosition leaves only that field null or unset. Key and LocalizedName are
        // read without a guard: if either is missing, getString throws JSONException to the
        // caller, and searchLocations then abandons the whole search.
        LocationResult2 result = new LocationResult2();
        // The name of the country in the system's language
        try {
            result.displayName = json.getJSONObject("Country").getString("LocalizedName");
        } catch (Exception e) {
            result.displayName = null;
        }
        try {
            // Read from the same Country object as displayName; any failure, including a missing
            // key, sets it to null.
            result.country = json.getJSONObject("Country").getString("");
        } catch (Exception e) {
            result.country = null;
        }
        // The name of the region in the system's language
        try {
            result.weatherComNote = json.getJSONObject("AdministrativeArea").getString("LocalizedName");
        } catch (Exception e) {
            result.weatherComNote = null;
        }
        // The time zone of the location
        try {
            // TimeZone.getTimeZone returns GMT for an unknown ID rather than throwing, so only a
            // missing TimeZone object or Name key gives null.
            result.timeZone = TimeZone.getTimeZone(json.getJSONObject("TimeZone").getString("Name"));
        } catch (Exception e) {
            result.timeZone = null;
        }
        // The geographic coordinates of the location
        try {
            JSONObject geoPosition = json.getJSONObject("GeoPosition");
            // If Latitude is read but Longitude fails, latitude stays set while longitude keeps
            // its earlier value.
            result.latitude = geoPosition.getDouble("Latitude");
            result.longitude = geoPosition.getDouble("Longitude");
        } catch (Exception e) {
        }
        // The location key
        result.sourceError = json.getString("Key");
        // The name of the location in the system's language
        result.region = json.getString("LocalizedName");

        if (Log.isLoggable("AccuWeatherProvider", Log.VERBOSE)) {
            json.toString();
        }

        // A result is returned only when both the Key value in sourceError and the name in region
        // are non-null.
        if (result.sourceError != null && result.region != null) {
            return result;
        }
        return null;
    }

    /**
     * Search locations matching the given term.
     * @return A list of found locations or null to indicate errors.
     */
    @Override
    public final List<LocationResult2> searchLocations(String loc) {
		// A null term fails at once with this message instead of later inside the string handling.
		if (loc == null) {
			throw new NullPointerException("searchTerm must not be null");
		}
        
        // The text is cut just before the character preceding the first '/', e.g. "Paris /France"
        // has '/' at index 6 and becomes "Paris".
        if (loc.indexOf('/') != -1) {
            loc = loc.substring(0, loc.indexOf('/')-1);
        }
        try {
            // URLEncoder turns spaces into '+', while the fallback only replaces spaces with %20.
            loc = URLEncoder.encode(loc, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            loc = loc.replace(" ", "%20");
        }

        String url = baseUrl + searchPath + loc + "&" + apiKeyParam;

        String json = HttpUtil.fetchWithHeaders(url, null, true, null);

        // A null body returns null; a body that is not a JSON array also ends in null through the
        // JSONException catch.
        if (json != null) {

            Log.isLoggable("AccuWeatherProvider", Log.VERBOSE);

            try {
                ArrayList<LocationResult2> results = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(json);
                // Elements that parseLocation rejects with null are skipped; an empty array gives
                // an empty list, which callers can tell apart from the null error result.
                for (int i = 0; i < jsonArray.length(); i++) {
                    LocationResult2 mResults =  AccuWeatherProvider.parseLocation(jsonArray.getJSONObject(i));
                    if (mResults != null) {
                        // Tags each kept result with this provider's source name.
                        mResults.sourceName = "accuweather";
                        results.add(mResults);
                    }
                }
                return results;
            } catch (JSONException e) {}
        }
        return null;
    }



    /**
     * Localize the url by adding a language supported by AccuWeather, if there is one for the default locale.
     */
    
    public static String localizeUrl(String url, Resources res) {
        // The most specific match is tried first: language plus lowercased country, e.g. "pt" and
        // "BR" give "pt-br", checked against accuweather_supported_lang_w_countries. If that finds
        // nothing, the bare language is checked against accuweather_supported_lang. An empty
        // language skips both lookups.
        Locale locale = Locale.getDefault();
        String accuweatherLanguage = null;

        if (locale != null) {
            String language = locale.getLanguage();
            if (!language.isEmpty()) {
                // The language code passes through a chain of fixed replacements, first match
                // winning, and both lookups use the replaced code.
                if ("".equals(language)) {
                    language = "";
                } else if ("".equals(language)) {
                    language = "";
                } else if ("".equals(language)) {
                    language = "";
                } else if ("".equals(language)) {
                    language = "";
                } else if ("".equals(language)) {
                    language = "";
                }

                String country = locale.getCountry();
                if (!country.isEmpty()) {
                    // Lowercasing with Locale.US keeps the country part independent of
                    // locale-specific case rules.
                    String languageWithCountry = new StringBuilder(language).append("-").append(country.toLowerCase(Locale.US)).toString();
                    String[] languages = res.getStringArray(R.array.accuweather_supported_lang_w_countries);
                    for (String item : languages) {
                        if (item.equals(languageWithCountry)) {
                            accuweatherLanguage = languageWithCountry;
                            break;
                        }
                    }
                }

                if (accuweatherLanguage == null) {
                    String[] languages = res.getStringArray(R.array.accuweather_supported_lang);
                    for (String item : languages) {
                        if (item.equals(language)) {
                            accuweatherLanguage = language;
                            break;
                        }
                    }
                }
            }
        }

        if (accuweatherLanguage != null) {
            // Uses '&' when the URL already has a query and '?' otherwise, e.g. "x?a=1" gains "&",
            // the parameter name, "=" and the code. With no supported language the URL comes back
            // unchanged.
            url = url + (url.contains("?") ? "&" : "?") + languageParamName + "=" + accuweatherLanguage;
        }

        return url;
    }

    /**
     * Name of the query parameter localizeUrl appends; as a static final field it is set during
     * class initialization, before localizeUrl can be called from outside.
     */
    public static final String languageParamName = Strings.decode("");

	static {
		Strings.decode("");
	}
}
