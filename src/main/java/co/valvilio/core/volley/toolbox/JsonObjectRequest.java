/*
 * Builds a Volley request whose body is an optional JSONObject's text and parses the response body
 * as a JSONObject. The charset comes from the response headers, with the string built by
 * decodeBlocks used when HttpHeaderParser.parseCharset falls back to its default; cache metadata
 * comes from the same response.
 */
package co.valvilio.core.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import codec.BlockTransform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as part of the request body.
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {
    private static int branchCounter = 0;
    private static int branchToggle = 1;
    /**
     * Shared by every call, but decodeBlocks only hands BlockTransform.decryptBlock a clone of it.
     */
    private static int[] keySchedule = {-758244280, 1011464783, 668669120, -515835415, -1559289381, 1934266300, 1792530983, -855826885, 754579155, 1759144328, -173936613, 18529638, -1410517466, 1531195791, 641083115, -1683375496, -1220246389, 1855129246};

    public JsonObjectRequest(int method, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonObject == null ? null : jsonObject.toString(), listener, errorListener);
    }

    /**
     * Picks the method from the body: a null jsonObject gives Volley's GET (0), and any other
     * gives POST (1).
     */
    public JsonObjectRequest(String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(jsonObject == null ? 0 : 1, url, jsonObject, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<JSONObject> success;
        try {
            success = Response.success(new JSONObject(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, decodeBlocks(new int[]{1491767426, -1996856031, 1732615442, 1023262425}, 5).intern()))), HttpHeaderParser.parseCacheHeaders(networkResponse));
            int next = branchCounter + 3;
            branchToggle = next % 128;
            if (next % 2 == 0) {
                return success;
            }
            return success;
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e2) {
            return Response.error(new ParseError(e2));
        }
    }

    // Each pair of ints holds four chars that are decrypted together with a copy of the key schedule.
    private static String decodeBlocks(int[] blocks, int length) {
        int next = branchToggle + 79;
        branchCounter = next % 128;
        if (next % 2 != 0) {
        }
        char[] block = new char[4];
        // Holds two chars per int, so 4 ints give 8 chars.
        char[] output = new char[(blocks.length << 1)];
        int[] key = (int[]) keySchedule.clone();
        for (int index = 0; index < blocks.length; index += 2) {
            // Each int gives its high 16 bits, then its low 16 bits, because the char cast keeps
            // only the low 16.
            block[0] = (char) (blocks[index] >>> 16);
            block[1] = (char) blocks[index];
            block[2] = (char) (blocks[index + 1] >>> 16);
            block[3] = (char) blocks[index + 1];
            BlockTransform.decryptBlock(block, key);
            // Int pair i, i+1 fills chars 2i to 2i+3, so index 2 writes chars 4 to 7.
            output[index << 1] = block[0];
            output[(index << 1) + 1] = block[1];
            output[(index << 1) + 2] = block[2];
            output[(index << 1) + 3] = block[3];
            int step = branchCounter + 61;
            branchToggle = step % 128;
            if (step % 2 != 0) {
            }
        }
        // Trims the padding, so 4 ints with length 5 keep the first 5 of the 8 decrypted chars.
        return new String(output, 0, length);
    }
}
