/*
 * Turns a Bundle into a JSONObject through zzbc.zzb().zzi and passes it, with the extras held in
 * the request's ʴ field and the flag false, to the JSON signal handler, returning that handler's
 * future result.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbc;
import com.google.android.gms.internal.ads.zzbvk;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleJsonConverter implements AsyncTransform {
    public final JsonSignalHandler jsonHandler;
    public final zzbvk adRequest;

    public BundleJsonConverter(JsonSignalHandler jsonHandler, zzbvk adRequest) {
        super();
        this.jsonHandler = jsonHandler;
        this.adRequest = adRequest;
    }

    @Override
    public final FutureResult convert(final Object o) throws JSONException {
        // Any input other than a Bundle fails this cast with ClassCastException.
        final Bundle bundle = (Bundle) o;
        JSONObject pregeneratedAttributionJsonObj = zzbc.zzb().zzi(bundle);
        final Bundle pregeneratedAttributionExtras = this.adRequest.ʴ;
        return this.jsonHandler.process(pregeneratedAttributionJsonObj, pregeneratedAttributionExtras, false);
    }
}
