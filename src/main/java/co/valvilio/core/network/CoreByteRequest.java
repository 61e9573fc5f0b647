/*
 * Volley request whose result is the raw response bytes in a ByteArrayWrapper, handed to a
 * NetworkCallback. parseNetworkResponse first reports the headers to the callback. It then returns
 * an empty success when there is no callback or the response is ignored, and an error for a
 * not-modified reply without data. Otherwise it decompresses according to one header and attaches
 * a cache entry. handleResponseData then passes the parsed bytes to onFinished. The constructor
 * can add two extra request headers.
 */
package co.valvilio.core.network;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.ILogger;
import co.valvilio.core.log.Logger;
import co.valvilio.core.util.ByteArrayWrapper;
import co.valvilio.core.util.CompressionLibrary;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

class CoreByteRequest extends SimpleGenericRequest{
    /**
     * May be null; responses then parse to null and handleResponseData does nothing.
     */
    private final NetworkCallback<ByteArrayWrapper> mCallback;
    private byte[] mRequestBody = null;
    private boolean shouldIgnoreResponse;
    private static final ILogger mLogger = new Logger();

    CoreByteRequest(int method, String url, byte[] body, boolean shouldIgnoreResponse, boolean setBinaryMime,NetworkCallback<ByteArrayWrapper> callback) {
        super(method, url, body,callback);
        String tag = decryptString("", 6, true, 22, 197).intern();
        mCallback = callback;
        this.shouldIgnoreResponse = shouldIgnoreResponse;
        // Both headers get the same value string; only their names differ.
        if (setBinaryMime) {
            String headerName = decryptString("", 1, true, 16, 202).intern();
            String headerValue = decryptString("", 1, true, 4, 214).intern();
            addRequestHeader(headerName, headerValue);
            headerName = decryptString("", 9, true, 15, 200).intern();
            headerValue = decryptString("", 1, true, 4, 214).intern();
            addRequestHeader(headerName, headerValue);
        }

    }

    @Override
    void handleResponseData(Object data) {
        // Bridges the untyped hook to the typed overload, so data must be a ByteArrayWrapper or
        // the cast throws.
        handleResponseData((ByteArrayWrapper)data);
    }


    @Override
    public byte[] getBody() {
        // A non-null mRequestBody takes precedence over the body stored in the superclass.
        if (mRequestBody != null) {
            return mRequestBody;
        }
        return super.getBody();
    }


    @Override
    public Response<ByteArrayWrapper> parseNetworkResponse(NetworkResponse response) {
        // Headers are reported before any short-circuit, so the callback sees them even when the
        // body is ignored.
        if (mCallback != null)
            mCallback.onHeaders(response.headers);
        String logTag = decryptString("", 13, false, 30, 200).intern();
        if (mCallback == null) {
            decryptString("", 36, false, 36, 198).intern();
            // Success with a null result and a null cache entry, so nothing is cached.
            return Response.success(null, null);
        } else if (shouldIgnoreResponse) {
            decryptString("", 43, false, 47, 201).intern();
            return Response.success(null, null);
        } else if (response.notModified && response.data == null) {
            decryptString("", 33, false, 58, 194).intern();
            return Response.error(new ParseError(response));
        }
        byte[] data = response.data;
        // The header key must match exactly. Values other than the two compared ones leave the
        // data as received.
        if (response.headers.containsKey(decryptString("", 1, true, 16, 202).intern())){
            String contentEncoding = response.headers.get(decryptString("", 1, true, 16, 202).intern());
            if (contentEncoding.equals(decryptString("", 1, true, 4, 214).intern())) {
                data = CompressionLibrary.decompressGzipToByteArray(data);
            }
            else if (contentEncoding.equals(decryptString("", 6, false, 7, 207).intern())) {
                data = CompressionLibrary.decompressToByteArray(data);
            }
        }
        // The cache entry is derived from the original response headers, not from the decompressed
        // data.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(new ByteArrayWrapper(data), entry);
    }

    void handleResponseData(ByteArrayWrapper data){
        if(mCallback != null)
        {
            // Any Throwable from the callback is reported here instead of propagating to the code
            // that delivers the response.
            try {
                mCallback.onFinished(data);
            } catch (Throwable t) {
                CaughtExceptionManager.handleException(t);
            }
        }
    }

    /**
     * Each char becomes x + shiftBy − 104; for example, shiftBy 200 adds 96 to each char.
     */
    private static int charOffset = 104;
    // Shifts each char, rotates the result left by cycleLeft and optionally reverses it.
    private static String decryptString(String encryptedString, int cycleLeft, boolean reverse, int strLength, int shiftBy) {
        char[] x = encryptedString.toCharArray();
        char[] result = new char[strLength];
        // Reads only the first strLength chars, so the input must be at least that long.
        for (int i = 0 ; i < strLength; i++){
            result[i] = (char) (shiftBy + x[i]);
            result[i] -= charOffset;
        }
        if ( cycleLeft > 0) {
            char[] temp = new char[strLength];
            System.arraycopy(result, 0, temp, 0, strLength);
            // Left rotation: with strLength 5 and cycleLeft 2, "abcde" becomes "cdeab". This
            // requires cycleLeft ≤ strLength.
            System.arraycopy(temp, 0, result, strLength - cycleLeft, cycleLeft);
            System.arraycopy(temp, cycleLeft, result, 0, strLength - cycleLeft);
        }
        if (reverse) {
            // The reversal is applied after the rotation, so the order of these two steps changes
            // the output.
            char[] temp = new char[strLength];
            for (int i =0 ; i < strLength; i++){
                temp[i] = result[strLength - i - 1];
            }
            result = temp;
        }
        return new String(result);
    }

}
