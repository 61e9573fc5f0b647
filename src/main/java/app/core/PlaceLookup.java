/*
 * findNearby fetches the service's JSON through HttpUtil and WeatherProvider.serverUrl, then fills
 * a Place from the first entry of the geonames array.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The populated place nearest to a point, from the geonames service (the one TimeZoneResolver asks
 * for time zones); null when it has none or cannot be reached.
 */
public final class PlaceLookup {

    public static final class Place {
        public String name;
        public String countryCode;
    }

    public static Place findNearby(String language, double lat, double lon) {
        // Locale.US keeps a decimal point in lat and lng whatever the device locale; in some
        // locales 48.5 would otherwise print as 48,500000.
        String data = HttpUtil.fetchWithHeaders(WeatherProvider.serverUrl(String.format(Locale.US,
                "http://api.geonames.org/findNearbyPlaceNameJSON?lat=%f&lng=%f&lang=%s&username=%s",
                lat, lon, language, "YOUR_GEONAMES_USERNAME")), null, true, null);
        if (data == null) {
            return null;
        }
        try {
            JSONArray places = new JSONObject(data).getJSONArray("geonames");
            if (places.length() == 0) {
                return null;
            }
            Place place = new Place();
            place.name = places.getJSONObject(0).getString("name");
            // countryCode is optional, so a missing key leaves it null. A missing name instead
            // throws, and the catch returns null.
            place.countryCode = places.getJSONObject(0).optString("countryCode", null);
            return place;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
