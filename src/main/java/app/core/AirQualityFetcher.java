/*
 * Requests the feed for one latitude and longitude, then reads the index and dominant pollutant
 * from its data object into an AirQualityData, or returns null when the response cannot be parsed.
 */
package app.core;

import android.content.Context;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The air quality index at some coordinates from the World Air Quality Index (waqi.info) feed.
 */
public final class AirQualityFetcher {
    public final Context context;

    public AirQualityFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /** null when the feed gives no reading. */
    public final AirQualityData fetchAirQuality(double latitude, double longitude, long timestamp) {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so 51.5
        // becomes 51.500000.
        String data = HttpUtil.fetchWithHeaders(WeatherProvider.serverUrl(String.format(Locale.US,
                "https://api.waqi.info/feed/geo:%f;%f/?token=%s", latitude, longitude, "YOUR_WAQI_TOKEN")), null, true, null);
        try {
            JSONObject feed = new JSONObject(data).getJSONObject("data");
            // A missing or non-numeric aqi throws and yields null; a missing dominentpol only
            // gives an empty label.
            return new AirQualityData(latitude, longitude, feed.getInt("aqi"), feed.optString("dominentpol", ""), timestamp);
        } catch (Exception e) {
            return null;
        }
    }
}
