/*
 * query builds the geonames request URL, fetches it through HttpUtil and
 * WeatherProvider.serverUrl, and keeps only the timeZoneId of the first place returned.
 */
package app.core;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The time zone of the place nearest to some coordinates, from the GeoNames nearby place service.
 */
public final class LocationTimeZoneSource {
    public final String timeZoneId;

    public LocationTimeZoneSource(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /** null when the service gives no place. */
    public static LocationTimeZoneSource query(String language, double lat, double lon) {
        // %f with Locale.US writes each coordinate with a decimal point and six decimals, such as
        // 51.500000, whatever the device locale.
        String data = HttpUtil.fetchWithHeaders(WeatherProvider.serverUrl(String.format(Locale.US,
                "http://api.geonames.org/findNearbyPlaceNameJSON?lat=%f&lng=%f&lang=%s&style=full&username=%s",
                lat, lon, language, "YOUR_GEONAMES_USERNAME")), null, true, null);
        // A null or malformed response, an empty geonames array, or a place without a timezone all
        // throw inside this block and give null.
        try {
            JSONObject place = new JSONObject(data).getJSONArray("geonames").getJSONObject(0);
            return new LocationTimeZoneSource(place.getJSONObject("timezone").getString("timeZoneId"));
        } catch (Exception e) {
            return null;
        }
    }
}
