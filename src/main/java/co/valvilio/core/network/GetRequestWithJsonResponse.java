/*
 * Builds a GET request for a JSON object by handing BaseJsonRequest a CoreJsonRequest with no body
 * and skipResponse false; the two-argument constructor also leaves noCache false.
 */
package co.valvilio.core.network;

import com.android.volley.Request;

import org.json.JSONObject;

public class GetRequestWithJsonResponse extends BaseJsonRequest<JSONObject> {

    public GetRequestWithJsonResponse(String url, NetworkCallback<JSONObject> callback) {
        this(url, callback, false);
    }

    public GetRequestWithJsonResponse(String url, NetworkCallback<JSONObject> callback, boolean noCache) {
        super(new CoreJsonRequest(Request.Method.GET, url, null, false, noCache, callback));
    }

}
