/*
 * Wraps a Volley error behind the INetworkError interface, reading the status code, body and
 * headers from its network response and falling back to -1 or null when the error or its response
 * is absent. createParseError builds an instance around a fresh ParseError. getStatusCode also
 * catches any Throwable, logs it with a message built by decryptString, and returns -1.
 * getException hands back the wrapped error, which ErrorListener casts back to a VolleyError for
 * Volley listeners.
 */
package co.valvilio.core.network;

import co.valvilio.core.log.Logger;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import java.util.Map;

import cipher.BlockTransform;

public class BaseNetworkError implements INetworkError<VolleyError> {

    private static final long STRING_KEY = 6139646270430606526L;

    private static final Logger LOG = new Logger();

    public static INetworkError createParseError() {
        return new BaseNetworkError(new ParseError());
    }

    private final VolleyError error;

    public BaseNetworkError(VolleyError error) {
        this.error = error;
    }

    @Override
    public long getNetworkTimeMs() {
        return error.getNetworkTimeMs();
    }

    @Override
    public int getStatusCode() {
        try {
            // For example, an error with no networkResponse gives -1, while a response carrying
            // status 404 gives 404.
            return error == null ? -1 : error.networkResponse == null ? -1 : error.networkResponse.statusCode;
        } catch (Throwable throwable) {
            LOG.e(throwable, decryptString("")
                    .intern());
            return -1;
        }
    }

    @Override
    public byte[] getResponseBody() {
        return error != null && error.networkResponse != null ? error.networkResponse.data : null;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return error != null && error.networkResponse != null ? error.networkResponse.headers : null;
    }

    public Exception getException() {
        return error;
    }

    // Decodes an obfuscated string; the first four decoded chars act as a rolling key.
    private static String decryptString(String obfuscatedString) {
        char[] key = obfuscatedString != null ? obfuscatedString.toCharArray() : (char[]) null;
        char[] resultChars = BlockTransform.apply(STRING_KEY, key);
        // From index 4 on, each char is XORed with one of the first four chars, cycling by i % 4,
        // and with (i - 4) times STRING_KEY, truncated to a char; the first four chars are then
        // left out of the returned string.
        for (int i = 4; i < resultChars.length; i++) {
            resultChars[i] = (char) (resultChars[i] ^ resultChars[i % 4] ^ (i - 4) * STRING_KEY);
        }
        return new String(resultChars, 4, resultChars.length - 4);
    }

}
