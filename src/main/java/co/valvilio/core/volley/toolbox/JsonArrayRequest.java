package co.valvilio.core.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import codec.BlockTransform;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A request for retrieving a {@link JSONArray} response body at a given URL.
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {
    private static int branchCounter = 0;
    private static int branchToggle = 1;
    private static char[] alphabet = {'u', 't', 'f', '-', '8', 'v', 'w', 'x', 'y'};
    private static char gridWidth = 3;

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(0, url, null, listener, errorListener);
    }

    public JsonArrayRequest(int method, String url, JSONArray jsonArray, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonArray == null ? null : jsonArray.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<JSONArray> success;
        try {
            success = Response.success(new JSONArray(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, decodeString(5, "\u0001\u0002\u0000\u0005u", (byte) 61).intern()))), HttpHeaderParser.parseCacheHeaders(networkResponse));
            int next = branchCounter + 43;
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

    private static String decodeString(int length, String encoded, byte offset) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] table = alphabet;
        char width = gridWidth;
        char[] output = new char[length];
        // an odd trailing character is only shifted back by the offset
        if (length % 2 != 0) {
            output[--length] = (char)(input[length] - offset);
        }
        if (length > 1) {
            // characters are decoded in pairs on a grid of the given width
            for (int pos = 0; pos < length; pos += 2) {
                int next = branchToggle + 71;
                branchCounter = next % 128;
                if (next % 2 != 0) {
                }
                char first = input[pos];
                char second = input[pos + 1];
                if (first == second) {
                    output[pos] = (char)(first - offset);
                    output[pos + 1] = (char)(second - offset);
                } else {
                    int row1 = BlockTransform.rowOf(first, width);
                    int column1 = BlockTransform.columnOf(first, width);
                    int row2 = BlockTransform.rowOf(second, width);
                    int column2 = BlockTransform.columnOf(second, width);
                    if (column1 == column2) {
                        int shifted1 = BlockTransform.advance(row1, width);
                        int shifted2 = BlockTransform.advance(row2, width);
                        int index1 = BlockTransform.cellIndex(shifted1, column1, width);
                        int index2 = BlockTransform.cellIndex(shifted2, column2, width);
                        output[pos] = table[index1];
                        output[pos + 1] = table[index2];
                    } else if (row1 != row2) {
                        output[pos] = table[BlockTransform.cellIndex(row1, column2, width)];
                        output[pos + 1] = table[BlockTransform.cellIndex(row2, column1, width)];
                    } else {
                        int shifted1 = BlockTransform.advance(column1, width);
                        int shifted2 = BlockTransform.advance(column2, width);
                        int index1 = BlockTransform.cellIndex(row1, shifted1, width);
                        int index2 = BlockTransform.cellIndex(row2, shifted2, width);
                        output[pos] = table[index1];
                        output[pos + 1] = table[index2];
                    }
                }
            }
        }
        String str = new String(output);
        int next = branchToggle + 101;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            return str;
        }
        return str;
    }
}
