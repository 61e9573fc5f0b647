/*
 * Finds a location for a coordinate pair by sending an HTTP point lookup and parsing the location
 * object from the JSON reply. A missing reply or a failed parse gives null.
 */
package app.core;

import java.util.Locale;

import org.json.JSONObject;

public class LocationLookup extends WeatherRequestBase {
    public static WeatherProvider.LocationResult2 findLocation(double latitude, double longitude, Locale locale, String provider) {
        // Runs before the URL is built, and the URL then reads the inherited locationKey and
        // languageCode fields.
        WeatherRequestBase.prepare(latitude, longitude, true, locale);
        Locale locale2 = Locale.US;
        String fetched = HttpUtil.fetchWithHeaders(WeatherProvider.serverUrl("https://api.weather.com/v3/location/point?geocode=" + locationKey + "&language=" + languageCode + "&format=json&apiKey=" + "YOUR_API_KEY"), provider, true, null);
        // A null fetch result ends the lookup with null before any JSON parsing.
        if (fetched == null) {
            return null;
        }
        try {
            // Throws if the reply is not JSON or has no location object, and the catch below
            // prints the stack trace and returns null.
            return WeatherRequestBase.parseLocation(latitude, longitude, new JSONObject(fetched).getJSONObject("location"));
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }
}
