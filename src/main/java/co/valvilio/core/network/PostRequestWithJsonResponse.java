/*
 * Builds a POST request that sends the given bytes and expects a JSON object, by passing a
 * CoreJsonRequest to BaseJsonRequest; the three-argument constructor sets noCache and skipResponse
 * false.
 */
package co.valvilio.core.network;

import com.android.volley.Request;

import org.json.JSONObject;

public class PostRequestWithJsonResponse extends BaseJsonRequest<JSONObject> {

    public PostRequestWithJsonResponse(String url, byte[] data, NetworkCallback<JSONObject> callback) {
        this(url, data, false, false, callback);
    }

    public PostRequestWithJsonResponse(String url, byte[] data, boolean noCache, boolean skipResponse, NetworkCallback<JSONObject> callback) {
        // CoreJsonRequest takes skipResponse before noCache, the reverse of this constructor's
        // order.
        super(new CoreJsonRequest(Request.Method.POST, url, data, skipResponse, noCache, callback));
    }

}
