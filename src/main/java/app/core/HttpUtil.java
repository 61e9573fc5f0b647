/*
 * Fetches text over HTTP. fetchWithHeaders uses the shared OkHttp client when it is set. It
 * attaches headers from a Map, takes a single String value, or sends a JsonPayload as a JSON POST.
 * When the client is null it can fall back to fetchViaUrlConnection. Both paths read the body
 * through readStream. Failures are printed and give null, except that an HTTP 429 reply gives
 * "throttled_response". enableLegacyTls changes a client builder before it is built, and only on
 * API levels below 22.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    /**
     * Media type used for JsonPayload bodies sent as POST.
     */
    public static final MediaType jsonMediaType;
    /**
     * Shared client, checked for null on each fetchWithHeaders call, so it must be assigned before
     * the OkHttp path can run.
     */
    public static OkHttpClient client;

    static {
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    }

    public static void enableLegacyTls(final OkHttpClient.Builder builder) {
        // Only devices below API 22 get the custom socket factory and spec list. On newer devices
        // the builder is left as it was.
        if (Build.VERSION.SDK_INT < 22) {
            try {
                final TlsTrustManager tlsTrustManager = new TlsTrustManager();
                final TrustManager[] array = {tlsTrustManager};
                final SSLContext instance = SSLContext.getInstance("");
                instance.init(null, array, null);
                builder.sslSocketFactory(new TlsSocketFactory(instance.getSocketFactory()), tlsTrustManager);
                // The list replaces the builder's default specs: a copy of MODERN_TLS, then
                // COMPATIBLE_TLS, then CLEARTEXT, so plain http URLs stay allowed.
                final ConnectionSpec build = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
                final ArrayList<ConnectionSpec> connectionSpecs = new ArrayList<>();
                connectionSpecs.add(build);
                connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS);
                connectionSpecs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(connectionSpecs);
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Fallback that uses a plain URLConnection. headers may be a Map whose entries are each added
     * as a request property, or a non-empty String added under a single header name. Other types
     * add no headers. Returns the body as one string, or null on any exception.
     */
    public static String fetchViaUrlConnection(final Object headers, final String url) {
        try {
            final URLConnection connection = new URL(url).openConnection();
            if (headers != null) {
                if (headers instanceof Map) {
                    for (final Map.Entry entry : (Set<Map.Entry>)((Map)headers).entrySet()) {
                        // Keys and values are cast to String, so a map holding other types throws,
                        // and the method returns null.
                        connection.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
                    }
                }
                else if (headers instanceof String && !TextUtils.isEmpty((String)headers)) {
                    connection.addRequestProperty(Strings.getHeaderName(""), (String)headers);
                }
            }
            // Both the connect and read timeouts are three minutes (180000 ms).
            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            // HttpURLConnection throws from getInputStream for error statuses such as 404, which
            // ends in the catch and returns null.
            final BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
            final String result = readStream(inputStream);
            // The cast assumes an HTTP connection. For other URL schemes the ClassCastException is
            // swallowed and the body is still returned.
            try {
                ((HttpURLConnection)connection).disconnect();
            }
            catch (Exception ex) {}
            inputStream.close();
            return result;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream line by line in the default charset and joins the lines with their
     * terminators removed, so "a\nb" becomes "ab". On an IOException the text read so far is
     * returned. The reader, and with it the given stream, is closed in every case once it exists.
     */
    public static String readStream(final BufferedInputStream stream) {
        final StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the body for a 2xx reply, "throttled_response" for 429, and null for any other
     * status. When weatherProvider is non-null and the reply succeeds, its lastUpdate receives the
     * reply's absolute expiry time in epoch milliseconds, or 0 when none is known. If an exception
     * comes after the body was read, that body is still returned.
     */
    public static String fetchWithHeaders(final String url, final Object headers, final boolean useFallback, final WeatherProvider weatherProvider) {
        String result = null;
        try {
            // With no shared client, useFallback chooses between the URLConnection path and null.
            if (HttpUtil.client != null) {
                final Request.Builder builder = new Request.Builder().url(url);
                if (headers != null) {
                    if (headers instanceof Map) {
                        for (final Map.Entry entry : (Set<Map.Entry>)((Map)headers).entrySet()) {
                            builder.addHeader((String)entry.getKey(), (String)entry.getValue());
                        }
                    }
                    else if (headers instanceof String) {
                        if (!TextUtils.isEmpty((String)headers)) {
                            builder.addHeader(Strings.getHeaderName(""), (String)headers);
                        }
                    }
                    else if (headers instanceof JsonPayload) {
                        builder.post(RequestBody.create(HttpUtil.jsonMediaType, ((JsonPayload)headers).body));
                        if (!TextUtils.isEmpty(((JsonPayload)headers).authHeader)) {
                            builder.addHeader(Strings.getHeaderName(""), ((JsonPayload)headers).authHeader);
                        }
                    }
                }
                final Response response = HttpUtil.client.newCall(builder.build()).execute();
                if (response.isSuccessful()) {
                    if (weatherProvider != null) {
                        long value;
                        try {
                            // The expiry comes from a parseable Expires header first. Otherwise it
                            // comes from Cache-Control max-age when that is above 2 seconds; for
                            // example, max-age=60 gives the current time plus 60000 ms. In any
                            // other case it is 0.
                            final Date date = response.headers().getDate("expires");
                            if (date != null) {
                                value = date.getTime();
                            }
                            else {
                                final long seconds = response.cacheControl().maxAgeSeconds();
                                // OkHttp reports a missing max-age as -1, so this check also
                                // covers the case where no max-age is present.
                                if (seconds > 2L) {
                                    value = seconds * 1000L + System.currentTimeMillis();
                                }
                                else {
                                    value = 0L;
                                }
                            }
                        }
                        catch (Exception ex) {
                            value = 0L;
                        }
                        weatherProvider.lastUpdate = value;
                    }
                    final BufferedInputStream bufferedInputStream = new BufferedInputStream(response.body().byteStream());
                    result = readStream(bufferedInputStream);
                    bufferedInputStream.close();
                    response.body().close();
                    return result;
                }
                // Non-2xx replies leave result null except for 429.
                if (429 == response.code()) {
                    result = "throttled_response";
                }
                // The body is closed even when unused, so that the underlying connection is
                // released.
                if (response.body() != null) {
                    response.body().close();
                }
                return result;
            }
            if (useFallback) {
                return fetchViaUrlConnection(headers, url);
            }
            return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // result is null here unless the success path had already read the body.
            return result;
        }
    }

    /**
     * Content for a JSON POST. body is sent unchanged. authHeader, when non-empty, goes under the
     * same single header name used for String headers.
     */
    public static final class JsonPayload
    {
        public final String body;
        public final String authHeader;

        public JsonPayload(final String body, final String authHeader) {
            this.body = body;
            this.authHeader = authHeader;
        }
    }
}
