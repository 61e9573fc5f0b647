/*
 * Binds to a loopback port the system picks at construction, so baseUrl() is known only once the
 * constructor has run and differs for each instance. The log is a synchronized list that log()
 * copies under its lock, so callers get a snapshot that later requests do not change. close()
 * stops the server at once, without waiting for exchanges still in progress.
 */
package com.sonyericsson.digitalclockwidget2.lu.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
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
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the location SDK's server, which can't be reached here: a small HTTP server on
 * 127.0.0.1 that takes the SDK's uploads (POST {base}/data with a JSON object holding "sessionId"
 * and "locations"), logs each location that arrived, and answers with what it read from the
 * request: how many locations it stored and for which session. A body it cannot read gets 400.
 * The SDK is pointed at it by the base URL setting (HttpClient.BASE_URL_PREF or the system
 * property HttpClient.BASE_URL_PROPERTY), e.g. with {@link #baseUrl()}.
 */
public final class LocationServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final JsonAdapter<Map<String, Object>> adapter =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    public LocationServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data", this::handleData);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** One line per request and per location received, in arrival order. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void handleData(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, Object> request = null;
        try {
            request = "POST".equals(exchange.getRequestMethod()) ? adapter.fromJson(body) : null;
        } catch (IOException | RuntimeException e) {
            request = null;
        }
        Object locations = request == null ? null : request.get("locations");
        if (!(locations instanceof List)) {
            record(exchange.getRequestMethod() + " /data refused: " + body.length() + " bytes without locations");
            answer(exchange, 400, "{\"error\":\"no locations\"}");
            return;
        }
        Object sessionId = request.get("sessionId");
        record("POST /data session=" + sessionId + " locations=" + ((List<?>) locations).size());
        for (Object item : (List<?>) locations) {
            Map<?, ?> location = (Map<?, ?>) item;
            record("location lat=" + location.get("latitude") + " lon=" + location.get("longitude")
                    + " accuracy=" + location.get("accuracy") + " time=" + asLong(location.get("timestamp"))
                    + " provider=" + location.get("provider"));
        }
        answer(exchange, 200, "{\"stored\":" + ((List<?>) locations).size() + ",\"sessionId\":\"" + sessionId + "\"}");
    }

    /** JSON numbers arrive as doubles; times are whole milliseconds. */
    private static Object asLong(Object number) {
        return number instanceof Number ? (Object) ((Number) number).longValue() : number;
    }

    private void record(String line) {
        log.add(line);
        System.out.println("[lu server stand-in] " + line);
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
