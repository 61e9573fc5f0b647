/*
 * Wraps a JsWebView so native code can run JavaScript and register named action handlers. Every
 * call ends in the web view's evaluateJs. callJsFunction builds a "name(args);" statement,
 * callJsFunctionWithJson serialises a JSON object as that argument, and dispatchEvent turns a map
 * into JSON before handing it to JsCalls. Handlers that are added or removed are also tracked as
 * name/handler pairs.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzbc;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge implements JsBridgeApi, ResultListener2 {
    public final JsWebView webView;
    /**
     * Holds SimpleEntry pairs, whose equality compares both key and value, so removeListener finds
     * a pair added with an equal name and handler.
     */
    public final HashSet listeners;

    public JsBridge(JsWebView jsWebView) {
        this.webView = jsWebView;
        this.listeners = new HashSet();
    }

    @Override
    public final void evaluateJs(String str) {
        this.webView.evaluateJs(str);
    }

    @Override
    public final void callJsFunction(String str, String str2) {
        // Example: str "onReady" and str2 "{\"a\":1}" produce the statement onReady({"a":1});.
        evaluateJs(str + "(" + str2 + ");");
    }

    @Override
    public final void dispatchJson(JSONObject jSONObject, String str) {
        JsCalls.callWithJson(this, str, jSONObject);
    }

    @Override
    public final void addListener(String str, ActionHandler actionHandler) {
        this.webView.addListener(str, actionHandler);
        this.listeners.add(new AbstractMap.SimpleEntry(str, actionHandler));
    }

    @Override
    public final void removeListener(String str, ActionHandler actionHandler) {
        this.webView.removeListener(str, actionHandler);
        this.listeners.remove(new AbstractMap.SimpleEntry(str, actionHandler));
    }

    @Override
    public final void dispatchEvent(String str, Map map) {
        try {
            // The map must be a HashMap or the cast throws; a JSON conversion failure is only
            // logged, and nothing is dispatched.
            dispatchJson(zzbc.zzb().zzj((HashMap) map), str);
        } catch (JSONException e) {
            zzo.zzj("Could not convert parameters to JSON.");
        }
    }

    @Override
    public final void callJsFunctionWithJson(JSONObject jSONObject, String str) {
        callJsFunction(str, jSONObject.toString());
    }
}
