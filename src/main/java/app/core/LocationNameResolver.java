/*
 * Finds a display name for a coordinate by trying sources in a fixed order and returning the first
 * non-empty name. The sources are LocationLookup, WeatherComProvider, a weathercom JSON request,
 * PlaceLookup and finally the Google geocoding API. The earlier steps pass their result to
 * applyTimeZone, which copies its time zone ID into provider.lastQuery. Geocoding results go to
 * extractLocality, which uses the two parallel arrays to prefer a sublocality name over a plain
 * locality. A parse failure in the weathercom step falls through to the next source, while a null
 * geocoding response or a JSONException returns null.
 */
package app.core;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationNameResolver {
    /**
     * Address component types are checked in this order for each geocoding result, and index j
     * pairs with SUBLOCALITY_LEVELS[j].
     */
    public static final String[] SUBLOCALITY_TYPES = new String[] {
            "sublocality_level_1",
            "sublocality_level_2",
            "sublocality_level_3",
            "sublocality_level_4",
            "sublocality_level_5",
            "sublocality", "locality"
    };

    // The level of each type above: the lowest level found names the place.
    public static final int[] SUBLOCALITY_LEVELS = new int[] {0, 0, 0, 0, 0, 1, 2};

    /**
     * Returns the first non-empty name from the chain, or null when every source fails. apiKey
     * goes to the lookups and the weathercom request but not to the geocoding request.
     */
    public static String resolveLocality(WeatherProvider provider, String language, String apiKey, double lat, double lon) {
        WeatherProvider.LocationResult2 result14 = LocationLookup.findLocation(lat, lon, provider.getCurrentLocale(), apiKey);
        if (result14 != null && !TextUtils.isEmpty(result14.region)) {
            applyTimeZone(provider, result14);
            return result14.region;
        }

        WeatherProvider.LocationResult2 result1 = LocationLookup.findLocation(lat, lon, provider.getCurrentLocale(), apiKey);
        if (result1 != null && !TextUtils.isEmpty(result1.region)) {
            applyTimeZone(provider, result1);
            return result1.region;
        }

        WeatherProvider.LocationResult2 result2 = WeatherComProvider.reverseGeocode(apiKey, lat, lon);
        if (result2 != null && !TextUtils.isEmpty(result2.region)) {
            // Keeps only the text before the first comma, so "Rivertown, North" becomes
            // "Rivertown"; a comma at index 0 leaves the region unchanged.
            int commaIndex = result2.region.indexOf(',');
            if (commaIndex > 0) {
                result2.region = result2.region.substring(0, commaIndex);
            }
            applyTimeZone(provider, result2);
            return result2.region;
        }

        // weathercom lookup
        String urlFormat = Strings.decode("")
                .concat(Strings.decode(""));
        String url0 = String.format(Locale.US, urlFormat, lat, lon);
        // A null or malformed response, or a missing data object, throws inside the try and leaves
        // result0 null, so the search moves on.
        String response0 = HttpUtil.fetchWithHeaders(url0, apiKey, true, null);
        WeatherProvider.LocationResult2 result0;
        try {
            JSONObject json = new JSONObject(response0);
            JSONObject data = json.optJSONObject("data");
            result0 = new WeatherProvider.LocationResult2();
            result0.sourceName = "weathercom";
            result0.sourceError = data.getString("");
            // Cuts sourceError at the first '$' when it appears after index 0, so "abc$def"
            // becomes "abc".
            if (!TextUtils.isEmpty(result0.sourceError) && result0.sourceError.indexOf('$') > 0) {
                result0.sourceError = result0.sourceError.substring(0, result0.sourceError.indexOf('$'));
            }
            result0.region = data.optString("", null);
            result0.latitude = lat;
            result0.longitude = lon;
        } catch (Exception e) {
            e.printStackTrace();
            result0 = null;
        }

        if (result0 != null && !TextUtils.isEmpty(result0.region)) {
            applyTimeZone(provider, result0);
            return result0.region;
        }

        // From here the nearby place's name is returned rather than a region.
        PlaceLookup.Place result3 = PlaceLookup.findNearby(language, lat, lon);
        if (result3 != null && !TextUtils.isEmpty(result3.name)) {
            applyTimeZone(provider, result0);
            return result3.name;
        }

        // Google geocoding fallback
        String geocodeUrl = String.format(Locale.US,
                "https://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&language=%s",
                lat, lon, language);

        // The geocode URL goes through WeatherProvider.serverUrl before fetching, and no time zone
        // is recorded for this source.
        String geocodeResponse = HttpUtil.fetchWithHeaders(WeatherProvider.serverUrl(geocodeUrl), null, true, null);
        if (geocodeResponse == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(geocodeResponse);
            JSONArray results = json.getJSONArray("results");
            // A JSONException, such as a missing results array, is logged and the method returns
            // null.
            return extractLocality(results);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Picks at most one name per result and returns the one with the lowest level across all
     * results; a later result overwrites an earlier one at the same level. For example, a result
     * with a sublocality_level_2 component "Northside" and a locality component "Rivertown" stores
     * "Northside" at level 0 and returns it.
     */
    public static String extractLocality(JSONArray results) throws JSONException {
        SparseArray<String> levels = new SparseArray<>();

        int resultCount = results.length();
        for (int i = 0; i < resultCount; i++) {
            JSONObject result = results.getJSONObject(i);
            // Types are tried in array order, and the loop stops at the first type any component
            // carries.
            for (int j = 0; j < SUBLOCALITY_TYPES.length; j++) {
                String type = SUBLOCALITY_TYPES[j];
                JSONArray components = result.getJSONArray("address_components");

                String longName = null;
                // The labelled block lets the first matching component end both inner loops at
                // once.
                componentLoop:
                {
                    for (int c = 0; c < components.length(); c++) {
                        JSONObject component = components.getJSONObject(c);
                        JSONArray types = component.getJSONArray("types");
                        for (int t = 0, n = types.length(); t < n; t++) {
                            if (type.equals(types.getString(t))) {
                                longName = component.getString("long_name");
                                break componentLoop;
                            }
                        }
                    }
                }

                if (longName != null) {
                    levels.put(SUBLOCALITY_LEVELS[j], longName);
                    break;
                }
            }
        }

        // Levels run from 0 to 2, so scanning upward returns the most specific name; with no match
        // at all the result is null.
        for (int i = 0; i <= 2; i++) {
            String value = levels.get(i);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Records the result's time zone ID when one is set; any exception, such as from a null
     * result, clears lastQuery to null.
     */
    public static void applyTimeZone(WeatherProvider provider, WeatherProvider.LocationResult2 result) {
        try {
            TimeZone tz = result.timeZone;
            if (tz != null) {
                provider.lastQuery = tz.getID();
            }
        } catch (Exception e) {
            provider.lastQuery = null;
        }
    }
}
