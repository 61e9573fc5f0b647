// Stand-in for the weather providers' servers (yr.no, weather.com, forecast.io, tomorrow.io,
// geonames for place names and time zones, and waqi.info for the air quality index), which
// cannot be reached here: a small HTTP server (plain socket) on 127.0.0.1 that answers each provider's request in
// the shape its parser reads, computed from the request's place and units. start() sets the system
// property "weather.server", which WeatherProvider.serverUrl puts in front of the providers' URLs
// (https://api.met.no/... becomes http://127.0.0.1:PORT/api.met.no/...).
package com.quadania.clock.weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class StubWeatherServer {

    /** The server's own gazetteer: name, country, region, latitude, longitude, time zone. */
    public static final Object[][] PLACES = {
            {"Berlin", "DE", "Berlin", 52.52, 13.405, "Europe/Berlin"},
            {"Bern", "CH", "Bern", 46.948, 7.447, "Europe/Zurich"},
            {"Oslo", "NO", "Oslo", 59.913, 10.752, "Europe/Oslo"},
            {"Tokyo", "JP", "Tokyo", 35.68, 139.69, "Asia/Tokyo"},
            {"Sydney", "AU", "New South Wales", -33.87, 151.21, "Australia/Sydney"},
            {"New York", "US", "New York", 40.71, -74.01, "America/New_York"},
    };

    /** yr.no symbols and the weather.com / forecast.io / tomorrow.io codes of the same sky. */
    private static final String[] YR_SYMBOLS = {"clearsky_day", "partlycloudy_day", "cloudy", "rain", "lightsnow", "fog"};
    private static final int[] WX_ICONS = {32, 30, 26, 12, 13, 20};
    private static final String[] WX_PHRASES = {"Sunny", "Partly Cloudy", "Cloudy", "Rain", "Light Snow", "Fog"};
    private static final String[] DS_ICONS = {"clear-day", "partly-cloudy-day", "cloudy", "rain", "snow", "fog"};
    private static final int[] TIO_CODES = {1000, 1101, 1001, 4001, 5100, 2000};

    private static ServerSocket server;
    /** Requests answered so far, path and query, oldest first. */
    public static final List<String> requests = new ArrayList<>();

    /** Starts the server once on a free port and points the providers at it. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            server = socket;
            Thread accept = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        new Thread(() -> serve(client)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "StubWeatherServer");
            accept.setDaemon(true);
            accept.start();
        }
        String base = "http://127.0.0.1:" + server.getLocalPort();
        System.setProperty("weather.server", base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
        System.clearProperty("weather.server");
    }

    /**
     * One HTTP/1.1 exchange on a plain socket (the clients send a header with an empty name,
     * which stricter servers refuse): request line, headers, a body of Content-Length bytes.
     */
    private static void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String requestLine = line(in);
            int length = 0;
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                if (h.toLowerCase(Locale.US).startsWith("content-length:")) {
                    // Only a Content-Length body is read; a chunked request, which real HTTP
                    // servers accept, leaves length at 0, so a chunked redux-dal POST reaches the
                    // handler empty and gets a 404.
                    length = Integer.parseInt(h.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            String answer = parts.length < 2 ? null : handle(parts[0], parts[1], new String(body, StandardCharsets.UTF_8));
            byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            OutputStream os = c.getOutputStream();
            // Every failure, from an unknown path or a missing key to an exception in a handler,
            // comes back as 404 with an empty body, where the real services answer with their own
            // error statuses and messages.
            os.write(((answer == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(out);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int ch;
        while ((ch = in.read()) >= 0 && ch != '\n') {
            if (ch != '\r') {
                sb.append((char) ch);
            }
        }
        return ch < 0 && sb.length() == 0 ? null : sb.toString();
    }

    static String handle(String method, String target, String requestBody) {
        int qi = target.indexOf('?');
        String path = qi < 0 ? target : target.substring(0, qi);
        Map<String, String> q = query(qi < 0 ? null : target.substring(qi + 1));
        synchronized (requests) {
            requests.add(target);
        }
        try {
            if (path.startsWith("/api.met.no/weatherapi/locationforecast/")) {
                return yrno(d(q.get("lat")), d(q.get("lon")));
            } else if (path.startsWith("/api.weather.com/v3/aggcommon/")) {
                String[] geo = q.get("geocode").split(",");
                // Any units other than m give imperial values; weather.com also takes h and s,
                // both of which report temperatures in Celsius.
                return weatherComAggregate(d(geo[0]), d(geo[1]), "m".equals(q.get("units"))).toString();
            } else if (path.startsWith("/api.weather.com/v3/location/search")) {
                return weatherComSearch(q.get("query"));
            } else if (path.startsWith("/api.weather.com/v3/location/point")) {
                String[] geo = q.get("geocode").split(",");
                return new JSONObject().put("location", weatherComLocation(d(geo[0]), d(geo[1]))).toString();
            } else if (path.startsWith("/weather.com/api/v1/p/redux-dal") && "POST".equals(method)) {
                return weatherComRedux(new JSONArray(requestBody));
            } else if (path.startsWith("/api.geonames.org/findNearbyPlaceNameJSON")) {
                // Only the six gazetteer places are ever found and no username is checked;
                // geonames searches all its places and refuses requests without a username.
                Object[] p = near(d(q.get("lat")), d(q.get("lng")));
                JSONArray found = new JSONArray();
                if (p != null) {
                    found.put(new JSONObject().put("name", p[0]).put("countryCode", p[1]));
                }
                return new JSONObject().put("geonames", found).toString();
            } else if (path.startsWith("/api.geonames.org/timezoneJSON")) {
                // Only timezoneId is sent; geonames also answers with the offsets, local time,
                // sunrise and sunset.
                return new JSONObject().put("timezoneId", timeZone(d(q.get("lat")), d(q.get("lng")))).toString();
            } else if (path.startsWith("/api.forecast.io/forecast/")) {
                // /api.forecast.io/forecast/KEY/LAT,LON; no key, no answer
                String[] parts = path.split("/");
                String[] geo = parts[parts.length - 1].split(",");
                // Any key that is not empty or the text null passes, here and for tomorrow.io and
                // waqi below; the real services refuse unknown keys.
                return isEmpty(parts[parts.length - 2]) ? null : forecastIo(d(geo[0]), d(geo[1]), "si".equals(q.get("units")));
            } else if (path.startsWith("/api.tomorrow.io/v4/timelines")) {
                String[] geo = q.get("location").split(",");
                return isEmpty(q.get("apikey")) ? null : tomorrowIo(d(geo[0]), d(geo[1]));
            } else if (path.startsWith("/api.waqi.info/feed/geo:")) {
                // /api.waqi.info/feed/geo:LAT;LON/
                String[] geo = path.substring("/api.waqi.info/feed/geo:".length()).replace("/", "").split(";");
                return isEmpty(q.get("token")) ? null : waqi(d(geo[0]), d(geo[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    // ---- the weather of a place, computed from its coordinates and the day -----------------------

    /** Temperature in °C of the place at hour h from now. */
    static double temperature(double lat, double lon, int h) {
        return Math.round((26.0 - 0.45 * Math.abs(lat) + 4.0 * Math.sin((lon + h * 15.0) * Math.PI / 180.0)) * 10.0) / 10.0;
    }

    /** Index into the sky tables for the place on day d. */
    static int sky(double lat, double lon, int d) {
        return (int) (Math.abs(Math.floor(lat * 7 + lon * 3)) + d) % YR_SYMBOLS.length;
    }

    static int humidity(double lat, double lon) {
        return 40 + (int) Math.abs(lat + lon) % 50;
    }

    static double windSpeed(double lat, double lon) {
        return 1.0 + (int) Math.abs(lon) % 9;
    }

    static int windDirection(double lat, double lon) {
        return (int) Math.abs(lat * lon) % 360;
    }

    static double pressure(double lat, double lon) {
        return 1000.0 + (int) Math.abs(lat) % 30;
    }

    static double toUnits(double celsius, boolean metric) {
        return metric ? celsius : Math.round((celsius * 1.8 + 32.0) * 10.0) / 10.0;
    }

    /** The gazetteer entry within 50 km of the point, or null. */
    static Object[] near(double lat, double lon) {
        for (Object[] p : PLACES) {
            double dLat = (double) p[3] - lat, dLon = ((double) p[4] - lon) * Math.cos(Math.toRadians(lat));
            if (Math.sqrt(dLat * dLat + dLon * dLon) * 111.0 < 50.0) {
                return p;
            }
        }
        return null;
    }

    static String placeName(double lat, double lon) {
        Object[] p = near(lat, lon);
        return p != null ? (String) p[0] : String.format(Locale.US, "%.2f,%.2f", lat, lon);
    }

    static String timeZone(double lat, double lon) {
        Object[] p = near(lat, lon);
        if (p != null) {
            return (String) p[5];
        }
        // Away from the gazetteer the zone is guessed from longitude in whole hours, unlike
        // geonames, which names the place's own zone; Etc/GMT names carry the inverted sign, so
        // lon 135 gives offset 9 and Etc/GMT-9, which is UTC+9, while lon -74.5 rounds to -5 and
        // gives Etc/GMT+5.
        int offset = (int) Math.round(lon / 15.0);
        return offset == 0 ? "UTC" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset);
    }

    // ---- yr.no ------------------------------------------------------------------------------------

    static String yrno(double lat, double lon) throws JSONException {
        long hour = System.currentTimeMillis() / 3600000L * 3600000L;
        JSONArray series = new JSONArray();
        // hourly for two days, then every six hours up to nine days, as the service answers
        for (int h = 0; h < 216; h += h < 48 ? 1 : 6) {
            int day = h / 24;
            // Day symbols are given at every hour; api.met.no switches to the _night codes after
            // dark.
            String symbol = YR_SYMBOLS[sky(lat, lon, day)];
            JSONObject instant = new JSONObject()
                    .put("air_pressure_at_sea_level", pressure(lat, lon))
                    .put("air_temperature", temperature(lat, lon, h))
                    .put("relative_humidity", humidity(lat, lon))
                    .put("wind_from_direction", windDirection(lat, lon))
                    .put("wind_speed", windSpeed(lat, lon));
            boolean wet = symbol.contains("rain") || symbol.contains("snow");
            JSONObject data = new JSONObject()
                    .put("instant", new JSONObject().put("details", instant));
            if (h < 48) {
                data.put("next_1_hours", new JSONObject()
                        .put("summary", new JSONObject().put("symbol_code", symbol))
                        .put("details", new JSONObject().put("precipitation_amount", wet ? 0.6 : 0.0)
                                .put("probability_of_precipitation", wet ? 70 : 5)));
            }
            data.put("next_6_hours", new JSONObject()
                            .put("summary", new JSONObject().put("symbol_code", symbol))
                            .put("details", new JSONObject().put("air_temperature_min", temperature(lat, lon, h) - 1.0)
                                    .put("air_temperature_max", temperature(lat, lon, h) + 1.0)
                                    .put("precipitation_amount", wet ? 2.4 : 0.0)));
            series.put(new JSONObject().put("time", iso(hour + h * 3600000L)).put("data", data));
        }
        // Only properties.timeseries is sent; api.met.no also sends the point's geometry and a
        // meta block with the update time and units.
        return new JSONObject().put("type", "Feature")
                .put("properties", new JSONObject().put("timeseries", series)).toString();
    }

    // ---- weather.com --------------------------------------------------------------------------------

    static JSONObject weatherComLocation(double lat, double lon) throws JSONException {
        Object[] p = near(lat, lon);
        String name = placeName(lat, lon);
        return new JSONObject().put("city", name).put("displayName", name)
                .put("placeId", String.format(Locale.US, "wx%.2f_%.2f", lat, lon))
                .put("countryCode", p != null ? p[1] : "")
                .put("adminDistrict", p != null ? p[2] : "")
                .put("ianaTimeZone", timeZone(lat, lon));
    }

    static JSONObject weatherComCurrent(double lat, double lon, boolean metric) throws JSONException {
        int s = sky(lat, lon, 0);
        return new JSONObject().put("wxPhraseLong", WX_PHRASES[s]).put("iconCode", WX_ICONS[s])
                .put("temperature", toUnits(temperature(lat, lon, 0), metric))
                .put("temperatureFeelsLike", toUnits(temperature(lat, lon, 0) - 2.0, metric))
                .put("relativeHumidity", humidity(lat, lon))
                .put("windSpeed", metric ? windSpeed(lat, lon) * 3.6 : windSpeed(lat, lon) * 2.237)
                .put("windDirection", windDirection(lat, lon))
                .put("pressureMeanSeaLevel", metric ? pressure(lat, lon) : pressure(lat, lon) * 0.02953)
                .put("pressureTendencyCode", 0)
                .put("validTimeUtc", System.currentTimeMillis() / 1000L);
    }

    static JSONObject weatherComDaily(double lat, double lon, boolean metric) throws JSONException {
        JSONArray max = new JSONArray(), min = new JSONArray(), times = new JSONArray();
        JSONArray icons = new JSONArray(), phrases = new JSONArray();
        long day = System.currentTimeMillis() / 86400000L * 86400L;
        // Seven days only, where the daily-15day product answers with fifteen.
        for (int d = 0; d < 7; d++) {
            max.put(toUnits(temperature(lat, lon, d * 24) + 4.0, metric));
            min.put(toUnits(temperature(lat, lon, d * 24) - 4.0, metric));
            times.put(day + d * 86400L);
            int s = sky(lat, lon, d);
            // a day part and a night part per day
            icons.put(WX_ICONS[s]).put(WX_ICONS[s]);
            phrases.put(WX_PHRASES[s]).put(WX_PHRASES[s]);
        }
        return new JSONObject().put("calendarDayTemperatureMax", max).put("calendarDayTemperatureMin", min)
                .put("validTimeUtc", times)
                .put("daypart", new JSONArray().put(new JSONObject().put("iconCode", icons).put("wxPhraseLong", phrases)));
    }

    static JSONObject weatherComHourly(double lat, double lon, boolean metric) throws JSONException {
        JSONArray times = new JSONArray(), icons = new JSONArray(), temps = new JSONArray(), chance = new JSONArray();
        JSONArray type = new JSONArray(), qpf = new JSONArray(), speed = new JSONArray(), dir = new JSONArray();
        long hour = System.currentTimeMillis() / 3600000L * 3600L;
        // Twenty-four hours only, where the hourly-2day product answers with forty-eight.
        for (int h = 0; h < 24; h++) {
            int s = sky(lat, lon, h / 24);
            times.put(hour + h * 3600L);
            icons.put(WX_ICONS[s]);
            temps.put(toUnits(temperature(lat, lon, h), metric));
            chance.put(s == 3 || s == 4 ? 70 : 5);
            type.put(s == 4 ? "snow" : "rain");
            qpf.put(s == 3 || s == 4 ? 0.5 : 0.0);
            // Left in m/s whatever the units; weather.com gives km/h or mph as asked, as
            // weatherComCurrent does here.
            speed.put(windSpeed(lat, lon));
            dir.put(windDirection(lat, lon));
        }
        return new JSONObject().put("validTimeUtc", times).put("iconCode", icons).put("temperature", temps)
                .put("precipChance", chance).put("precipType", type).put("qpf", qpf)
                .put("windSpeed", speed).put("windDirection", dir);
    }

    static JSONObject weatherComAggregate(double lat, double lon, boolean metric) throws JSONException {
        return new JSONObject()
                .put("v3-location-point", new JSONObject().put("location", weatherComLocation(lat, lon)))
                .put("v3-wx-observations-current", weatherComCurrent(lat, lon, metric))
                .put("v3-wx-forecast-daily-15day", weatherComDaily(lat, lon, metric))
                .put("v3-wx-forecast-hourly-2day", weatherComHourly(lat, lon, metric));
    }

    /** The places whose name starts with the query, as parallel arrays. */
    static JSONObject weatherComPlaces(String query) throws JSONException {
        String[] keys = {"city", "placeId", "address", "countryCode", "adminDistrict", "latitude", "longitude", "ianaTimeZone"};
        JSONObject location = new JSONObject();
        for (String k : keys) {
            location.put(k, new JSONArray());
        }
        for (Object[] p : PLACES) {
            if (query != null && ((String) p[0]).toLowerCase(Locale.US).startsWith(query.trim().toLowerCase(Locale.US))) {
                location.getJSONArray("city").put(p[0]);
                location.getJSONArray("placeId").put(String.format(Locale.US, "wx%.2f_%.2f", (double) p[3], (double) p[4]));
                location.getJSONArray("address").put(p[0] + ", " + p[2] + ", " + p[1]);
                location.getJSONArray("countryCode").put(p[1]);
                location.getJSONArray("adminDistrict").put(p[2]);
                location.getJSONArray("latitude").put(p[3]);
                location.getJSONArray("longitude").put(p[4]);
                location.getJSONArray("ianaTimeZone").put(p[5]);
            }
        }
        return location;
    }

    static String weatherComSearch(String query) throws JSONException {
        JSONObject location = weatherComPlaces(query);
        return location.getJSONArray("city").length() == 0 ? null : new JSONObject().put("location", location).toString();
    }

    /**
     * The redux-dal batch: each part named with its params; the answer files each part under its
     * name and then under its params as "name:value" joined by ';' in name order.
     */
    static String weatherComRedux(JSONArray parts) throws JSONException {
        JSONObject all = new JSONObject();
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.getJSONObject(i);
            String name = part.getString("name");
            JSONObject params = part.getJSONObject("params");
            List<String> names = new ArrayList<>();
            for (java.util.Iterator<String> it = params.keys(); it.hasNext(); ) {
                names.add(it.next());
            }
            java.util.Collections.sort(names);
            StringBuilder key = new StringBuilder();
            for (String n : names) {
                key.append(key.length() > 0 ? ";" : "").append(n).append(':').append(params.getString(n));
            }
            boolean metric = "m".equals(params.optString("units"));
            String[] geo = params.optString("geocode", "0,0").split(",");
            double lat = geo.length == 2 ? d(geo[0]) : 0, lon = geo.length == 2 ? d(geo[1]) : 0;
            JSONObject data;
            if (name.equals("getSunV3LocationPointUrlConfig")) {
                data = new JSONObject().put("location", weatherComLocation(lat, lon));
            } else if (name.equals("getSunV3CurrentObservationsUrlConfig")) {
                data = weatherComCurrent(lat, lon, metric);
            } else if (name.equals("getSunV3DailyForecastWithHeadersUrlConfig")) {
                data = weatherComDaily(lat, lon, metric);
            } else if (name.equals("getSunV3HourlyForecastUrlConfig")) {
                data = weatherComHourly(lat, lon, metric);
            } else if (name.equals("getSunV3LocationSearchUrlConfig")) {
                data = new JSONObject().put("location", weatherComPlaces(params.optString("query")));
            } else {
                continue;
            }
            if (!all.has(name)) {
                all.put(name, new JSONObject());
            }
            all.getJSONObject(name).put(key.toString(), new JSONObject().put("data", data));
        }
        // the parser reads the batch under an unnamed root
        return new JSONObject().put("", all).toString();
    }

    // ---- forecast.io ------------------------------------------------------------------------------

    static String forecastIo(double lat, double lon, boolean metric) throws JSONException {
        int s = sky(lat, lon, 0);
        long now = System.currentTimeMillis() / 1000L;
        JSONObject currently = new JSONObject().put("time", now).put("summary", WX_PHRASES[s]).put("icon", DS_ICONS[s])
                .put("temperature", toUnits(temperature(lat, lon, 0), metric))
                .put("apparentTemperature", toUnits(temperature(lat, lon, 0) - 2.0, metric))
                .put("humidity", humidity(lat, lon) / 100.0)
                .put("windSpeed", metric ? windSpeed(lat, lon) : windSpeed(lat, lon) * 2.237)
                .put("windBearing", windDirection(lat, lon))
                .put("pressure", pressure(lat, lon));
        JSONArray days = new JSONArray();
        for (int d = 0; d < 7; d++) {
            int ds = sky(lat, lon, d);
            // Days start at UTC midnight, where forecast.io uses the place's local midnight; for
            // Tokyo a day here starts at 09:00 local.
            days.put(new JSONObject().put("time", now / 86400L * 86400L + d * 86400L).put("summary", WX_PHRASES[ds])
                    .put("icon", DS_ICONS[ds])
                    .put("temperatureMin", toUnits(temperature(lat, lon, d * 24) - 4.0, metric))
                    .put("temperatureMax", toUnits(temperature(lat, lon, d * 24) + 4.0, metric)));
        }
        // No hourly block is sent, which forecast.io includes unless excluded.
        return new JSONObject().put("latitude", lat).put("longitude", lon).put("timezone", timeZone(lat, lon))
                .put("currently", currently).put("daily", new JSONObject().put("data", days)).toString();
    }

    // ---- tomorrow.io (always metric, as the request asks) -----------------------------------------

    static String tomorrowIo(double lat, double lon) throws JSONException {
        long now = System.currentTimeMillis();
        long day = now / 86400000L * 86400000L;
        JSONObject current = new JSONObject().put("temperature", temperature(lat, lon, 0)).put("humidity", humidity(lat, lon))
                .put("windSpeed", windSpeed(lat, lon)).put("windDirection", windDirection(lat, lon))
                .put("pressureSurfaceLevel", pressure(lat, lon)).put("weatherCode", TIO_CODES[sky(lat, lon, 0)]);
        JSONArray days = new JSONArray();
        for (int d = 0; d < 7; d++) {
            // Sunrise and sunset are 06:00 and 18:00 UTC everywhere; tomorrow.io gives each
            // place's own times, so for Tokyo the sun rises here at 15:00 local.
            days.put(new JSONObject().put("startTime", iso(day + d * 86400000L)).put("values", new JSONObject()
                    .put("temperatureMin", temperature(lat, lon, d * 24) - 4.0)
                    .put("temperatureMax", temperature(lat, lon, d * 24) + 4.0)
                    .put("weatherCode", TIO_CODES[sky(lat, lon, d)])
                    .put("sunriseTime", iso(day + d * 86400000L + 6 * 3600000L))
                    .put("sunsetTime", iso(day + d * 86400000L + 18 * 3600000L))));
        }
        JSONArray timelines = new JSONArray()
                .put(new JSONObject().put("timestep", "current").put("startTime", iso(now))
                        .put("intervals", new JSONArray().put(new JSONObject().put("startTime", iso(now)).put("values", current))))
                .put(new JSONObject().put("timestep", "1d").put("startTime", iso(day)).put("intervals", days));
        return new JSONObject().put("data", new JSONObject().put("timelines", timelines)).toString();
    }

    // ---- waqi.info ----------------------------------------------------------------------------------

    /** US AQI of the place, 10 to 189. */
    static int aqi(double lat, double lon) {
        // The US AQI scale runs to 500, so the heavily polluted readings above 189 never occur
        // here.
        return 10 + (int) Math.abs(Math.floor(lat * 13 + lon * 5)) % 180;
    }

    static String waqi(double lat, double lon) throws JSONException {
        String[] pollutants = {"pm25", "pm10", "o3", "no2"};
        // The city is the asked point itself; waqi answers with the nearest station's name and
        // position.
        JSONObject data = new JSONObject().put("aqi", aqi(lat, lon))
                .put("dominentpol", pollutants[(int) Math.abs(Math.floor(lat + lon)) % pollutants.length])
                .put("city", new JSONObject().put("name", placeName(lat, lon)).put("geo", new JSONArray().put(lat).put(lon)))
                .put("time", new JSONObject().put("iso", iso(System.currentTimeMillis() / 3600000L * 3600000L)));
        return new JSONObject().put("status", "ok").put("data", data).toString();
    }

    // ---- helpers ----------------------------------------------------------------------------------

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static double d(String s) {
        return Double.parseDouble(s.trim());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
        return q;
    }

}
