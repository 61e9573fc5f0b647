/*
 * Fills in location.timeZone by trying a chain of sources and stopping at the first one that
 * yields a zone. When the coordinates are usable, it tries two LocationLookup calls and then a
 * weather-com reverse geocode. After that it tries LocationTimeZoneSource, and finally a geonames
 * timezoneJSON request whose timezoneId is parsed. Exceptions in each stage are printed and the
 * next stage is tried. If every stage fails, timeZone keeps its previous value.
 */
package app.core;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class TimeZoneResolver {

    public static void resolveTimeZone(WeatherProvider.LocationResult2 location) {
        // Try the location lookups in turn, then fall back to the geonames service
        String deviceLocale = Locale.getDefault().toLanguageTag();
        // Coordinates equal to 123456.0 or NaN skip the three lookup stages and go straight to
        // LocationTimeZoneSource.
        if (123456.0 != location.latitude && 123456.0 != location.longitude
                && !Double.isNaN(location.latitude) && !Double.isNaN(location.longitude)
        ) {
            // If a weather-com error is recorded and the current source differs, the source name
            // and error are replaced by the weather-com ones. This requires sourceName to be
            // non-null.
            if(location.weatherComError != null && !location.sourceName.equals(location.weatherComSource)) {
                location.sourceName = location.weatherComSource;
                location.sourceError = location.weatherComError;
            }
            try {
                WeatherProvider.LocationResult2 groupType1 =
                        LocationLookup.findLocation(location.latitude, location.longitude, Locale.US, deviceLocale);
                if (groupType1 != null && null != groupType1.timeZone) {
                    location.timeZone = groupType1.timeZone;
                    return;
                }

                // A second lookup with identical arguments runs if the first one returned no time
                // zone.
                WeatherProvider.LocationResult2 groupType2 =
                        LocationLookup.findLocation(location.latitude, location.longitude, Locale.US, deviceLocale);
                if (groupType2 != null && null != groupType2.timeZone) {
                    location.timeZone = groupType2.timeZone;
                    return;
                }

                WeatherProvider.LocationResult2 groupType3 =
                        WeatherComProvider.reverseGeocode(deviceLocale, location.latitude, location.longitude);
                if (groupType3 != null && null != groupType3.timeZone) {
                    location.timeZone = groupType3.timeZone;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // TimeZone.getTimeZone falls back to GMT for an unrecognised ID instead of returning
            // null. Once the query returns without throwing, this stage sets the zone and returns,
            // so geonames is reached only when this stage throws.
            TimeZone tempTz = TimeZone.getTimeZone(
                    LocationTimeZoneSource.query("en_US", location.latitude, location.longitude).timeZoneId);
            if (null != tempTz) {
                location.timeZone = tempTz;
                return;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // %f in Locale.US writes six decimals with a dot separator, so latitude 48.85 becomes
        // 48.850000 whatever the device locale is.
        String url = String.format(Locale.US,
                "http://api.geonames.org/timezoneJSON?formatted=true&lat=%f&lng=%f&username=%s&style=full",
                location.latitude, location.longitude, "YOUR_GEONAMES_USERNAME");
        // A null response skips parsing and leaves timeZone unchanged.
        String data = HttpUtil.fetchWithHeaders(WeatherProvider.serverUrl(url), null, true, null);
        if (data != null) {
            try {
                final JSONObject json = new JSONObject(data);
                // getString throws JSONException when timezoneId is missing; the catch below
                // handles it and timeZone is left unchanged.
                String groupType2 = json.getString("timezoneId");
                location.timeZone = TimeZone.getTimeZone(groupType2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
