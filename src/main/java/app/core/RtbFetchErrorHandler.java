/*
 * Turns a failed adapter signal fetch into a null result after logging and reporting the error.
 */
package app.core;
import com.google.android.gms.common.api.ResultTransform;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzv;

public final class RtbFetchErrorHandler implements ResultTransform {
    public final String adapterName;

    public RtbFetchErrorHandler(String adapterName) {
        this.adapterName = adapterName;
    }

    @Override
    public final Object apply(Object input) {
        Throwable error = (Throwable)input;
        String name = this.adapterName;
        // The adapter name is added to the log message and also to the report label.
        StringBuilder builder = (new StringBuilder("Error calling adapter: ")).append(name);
        zzo.zzg(builder.toString());
        // The flag value read through zzbe.zzc() chooses which of two reporting calls on zzv.zzp()
        // gets the "rtbSignal.fetchRtbJsonInfo-" label and the error.
        Object enabled = zzbe.zzc().ˊ(AdConstants.RTB_SIGNAL_ERROR_FLAG);
        if ((Boolean)enabled) {
            builder = new StringBuilder("rtbSignal.fetchRtbJsonInfo-");
            builder.append(name);
            String source = builder.toString();
            zzv.zzp().ʽ(source, error);
        } else {
            builder = new StringBuilder("rtbSignal.fetchRtbJsonInfo-");
            builder.append(name);
            String source = builder.toString();
            zzv.zzp().ͺ(source, error);
        }

        // Returning null means callers receive null, not the exception.
        return null;
    }
}
