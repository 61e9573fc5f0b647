// Stand-in for the server of the data collection SDK (com.elnezo.cuebiqsdk), which cannot be
// reached here: a small HTTP server on 127.0.0.1 that takes the SDK's requests and answers each
// from what the request carries. Point the SDK at it with the system property elnezo.apiBaseUrl
// set to baseUrl(). Every request is written to its log (log()) and to standard output.
package com.elnezo.cuebiqsdk.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class ElnezoStandInServer {
    private final HttpServer server;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final List<JsonObject> tracked = Collections.synchronizedList(new ArrayList<JsonObject>());
    // Per app key, the settings the server's operator gave that app; an app without any gets {}.
    private final Map<String, Map<String, Object>> appSettings = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private ElnezoStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ElnezoStandInServer start() throws IOException {
        return new ElnezoStandInServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setAppSetting(String appKey, String name, Object value) {
        appSettings.computeIfAbsent(appKey, k -> new LinkedHashMap<>()).put(name, value);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The bodies of the track requests received, in order. */
    public List<JsonObject> tracked() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String appKey = exchange.getRequestHeaders().getFirst("x-beintoo-auth");
        String body = read("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
        String[] parts = path.substring(1).split("/");
        int status;
        String answer;
        String note = "";
        if (appKey == null || appKey.isEmpty()) {
            status = 401;
            answer = "{\"error\":\"missing app key\"}";
        } else if (method.equals("GET") && path.endsWith("/coverage")) {
            // f holds the device flags; its second digit is the advertising opt-out. An opted-out
            // device is not covered; a covered one is asked for consent (regulation applies).
            String flags = queryValue(query, "f");
            boolean optOut = flags != null && flags.length() > 1 && flags.charAt(1) == '1';
            JsonObject cs = new JsonObject();
            cs.addProperty("d", 60);
            cs.addProperty("gdprcountry", true);
            cs.addProperty("countryOpen", !optOut);
            JsonObject root = new JsonObject();
            root.add("cs", cs);
            status = 200;
            answer = root.toString();
            note = " gaid=" + queryValue(query, "gaid") + " open=" + !optOut;
        } else if (method.equals("GET") && path.endsWith("/settings")) {
            Map<String, Object> settings = appSettings.get(appKey);
            answer = gson.toJson(settings != null ? settings : Collections.emptyMap());
            String etag = "\"" + Integer.toHexString(answer.hashCode()) + "\"";
            exchange.getResponseHeaders().add("ETag", etag);
            exchange.getResponseHeaders().add("Cache-Control", "private, no-transform, max-age=3600");
            status = etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match")) ? 304 : 200;
            if (status == 304) {
                answer = "";
            }
            note = " " + answer;
        } else if (method.equals("GET") && path.equals("/echo")) {
            JsonObject root = new JsonObject();
            root.addProperty("ipAddr", exchange.getRemoteAddress().getAddress().getHostAddress());
            status = 200;
            answer = root.toString();
        } else if (method.equals("POST") && parts.length == 2 && parts[0].equals("bea")) {
            // The collected points: a holds the auth, b the device and c the points.
            JsonObject track = JsonParser.parseString(body).getAsJsonObject();
            JsonArray points = track.has("c") ? track.getAsJsonArray("c") : new JsonArray();
            int events = 0;
            List<String> names = new ArrayList<>();
            for (JsonElement point : points) {
                JsonObject p = point.getAsJsonObject();
                if (p.has("h") && p.get("h").isJsonArray()) {
                    for (JsonElement event : p.getAsJsonArray("h")) {
                        events++;
                        names.add(event.getAsJsonObject().get("a").getAsString());
                    }
                }
            }
            tracked.add(track);
            status = 200;
            answer = "{}";
            note = " points=" + points.size() + " events=" + events + " " + names;
        } else if (method.equals("POST") && path.startsWith("/devices/")) {
            // Consent, location status and advertising id updates: stored as given.
            status = 200;
            answer = "{}";
            note = " " + body;
        } else {
            status = 404;
            answer = "{}";
        }
        String line = method + " " + path + " app=" + appKey + " -> " + status + note;
        log.add(line);
        System.out.println("[elnezo stand-in] " + line);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 304 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes.length > 0 && status != 304) {
                out.write(bytes);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
