/*
 * Builds a Volley request whose response body is turned into a JSONObject and handed to a
 * NetworkCallback. The constructor passes the method, URL, body and callback to
 * SimpleGenericRequest. When shouldSearchPublicCache is set, it also adds two headers whose names
 * and values come from decodeString. parseNetworkResponse first reports the headers to the
 * callback, then either returns an empty success or decompresses, decodes and parses the body
 * together with its cache headers. handleResponseData later delivers the parsed object to the
 * callback's onFinished.
 */
package co.valvilio.core.network;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.ILogger;
import co.valvilio.core.log.Logger;
import co.valvilio.core.util.CompressionLibrary;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class CoreJsonRequest extends SimpleGenericRequest {
    private final NetworkCallback<JSONObject> mCallback;
    private byte[] mRequestBody = null;
    /**
     * When true, parseNetworkResponse returns a success with a null result and no cache entry, so
     * onFinished receives null.
     */
    private boolean shouldIgnoreResponse;

    CoreJsonRequest(int requestMethod, String requestUrl, byte[] requestBody,
                    boolean shouldIgnoreResponse, boolean shouldSearchPublicCache,
                    NetworkCallback<JSONObject> callback) {
        super(requestMethod, requestUrl, requestBody, callback);

        mCallback = callback;
        this.shouldIgnoreResponse = shouldIgnoreResponse;

        if (shouldSearchPublicCache) {
            // Both headers get the same value string (length 4, offset 27), and the first header's
            // name is the one parseNetworkResponse later looks up in the response.
            addRequestHeader(decodeString(16, 31, '\0').intern(),
                    decodeString(4, 27, '\0').intern());
            addRequestHeader(decodeString(15, 47, '\u6535').intern(),
                    decodeString(4, 27, '\0').intern());
        }
    }

    private static int pendingSeed = 0;

    private static long keyMultiplier = -1304639362111250515L;

    private static char[] keyData = new char[]{};

    private static final ILogger mLogger;

    private static int lastSeed = 1;

    // XOR-decodes an obfuscated string stored in keyData
    private static String decodeString(int length, int offset, char seedParam) {
        // Reads keyData[offset] through keyData[offset + length - 1]; for example, length 4 with
        // offset 27 reads indices 27 to 30.
        char[] decodedCharArray = new char[length];

        int index = 0;
        while (index < length) {
            pendingSeed = (lastSeed + 113) % 128;
            // The XOR is done in long arithmetic because keyMultiplier is a long, then cut to its
            // low 16 bits by the int and char casts; at index 0 the product is 0, so the first
            // char is just keyData[offset] ^ seedParam.
            decodedCharArray[index] = (char) (int) (keyData[offset + index] ^ index * keyMultiplier ^ seedParam);
            index++;
        }

        String decoded = new String(decodedCharArray);
        lastSeed = (pendingSeed + 83) % 128;
        return decoded;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        // Headers are reported before any early return, so the callback sees them even when the
        // body is ignored.
        if (mCallback != null) {
            mCallback.onHeaders(response.headers);
        }

        try {
            // Without a callback nothing would consume a parsed object, so parsing is skipped.
            if (mCallback == null) {
                lastSeed = (pendingSeed + 115) % 128;
                return Response.success(null, null);
            }

            if (shouldIgnoreResponse) {
                lastSeed = (pendingSeed + 23) % 128;
                Response<JSONObject> ignoredResponse = Response.success(null, null);
                lastSeed = (pendingSeed + 99) % 128;
                return ignoredResponse;
            }

            // A not-modified response without a cached entry carries no body to parse
            if (response.notModified && response.data == null) {
                return Response.error(new ParseError(response));
            }

            byte[] responseBodyByteArray = response.data;

            // The response header value picks the decoding: one value selects gzip decompression,
            // a second selects CompressionLibrary's other decompressor, and any other value leaves
            // the bytes as received.
            if (response.headers.containsKey(decodeString(16, 31, '\0').intern())) {
                pendingSeed = (lastSeed + 39) % 128;
                final String contentEncoding = response.headers.get(decodeString(16, 31, '\0').intern());
                if (contentEncoding.equals(decodeString(4, 27, '\0').intern())) {
                    lastSeed = (pendingSeed + 47) % 128;
                    responseBodyByteArray = CompressionLibrary.decompressGzipToByteArray(responseBodyByteArray);
                } else if (contentEncoding.equals(decodeString(7, 233, '\uf2ac').intern())) {
                    responseBodyByteArray = CompressionLibrary.decompressToByteArray(responseBodyByteArray);
                }
            }

            // Takes the charset from the Content-Type header, or Volley's default when none is
            // given.
            String stringParseCharset = HttpHeaderParser.parseCharset(response.headers);
            String stringRepresentation = new String(responseBodyByteArray, stringParseCharset);

            // An empty body would make the JSONObject constructor throw, so it becomes a null
            // success without a cache entry.
            if (stringRepresentation.equals("")) {
                return Response.success(null, null);
            }

            // The cache entry is built from the response headers so Volley can store and reuse
            // this result.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(new JSONObject(stringRepresentation), cacheEntry);
        } catch (final UnsupportedEncodingException | JSONException unexpectedEncoding) {
            // An unknown charset or malformed JSON is reported and turned into a ParseError, so
            // the request fails instead of delivering a partial object.
            CaughtExceptionManager.handleException(unexpectedEncoding);
            return Response.error(new ParseError(response));
        }
    }

    @Override
    void handleResponseData(Object data) {
        lastSeed = (pendingSeed + 17) % 128;
        // The cast requires the parsed data to be a JSONObject or null; any other type throws
        // ClassCastException here.
        handleResponseData((JSONObject) data);
        pendingSeed = (lastSeed + 27) % 128;
    }

    void handleResponseData(final JSONObject jsonObject) {
        lastSeed = (pendingSeed + 123) % 128;
        if (mCallback != null) {
            lastSeed = (pendingSeed + 13) % 128;
            // Exceptions thrown by the callback are reported here rather than propagating into
            // Volley's delivery code.
            try {
                mCallback.onFinished(jsonObject);
            } catch (Throwable t) {
                CaughtExceptionManager.handleException(t);
            }
        }
    }

    @Override
    public byte[] getBody() {
        pendingSeed = (lastSeed + 61) % 128;
        // A body held in mRequestBody takes priority; otherwise the parent's body is used.
        if (mRequestBody != null) {
            lastSeed = (pendingSeed + 111) % 128;
            byte[] returnable = mRequestBody;
            pendingSeed = (lastSeed + 11) % 128;
            return returnable;
        }
        return super.getBody();
    }

    static {
        mLogger = new Logger();
        lastSeed = (pendingSeed + 105) % 128;
    }
}
