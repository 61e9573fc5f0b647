/*
 * Handles an ad action message: the "action" value "pause" or "resume" in the params map selects
 * one of two calls on the target, and any other value is ignored.
 */
package app.core;

import com.google.android.gms.ads.internal.zzn;

import java.util.Map;

public final class PauseResumeHandler implements ActionHandler {
    @Override
    public final void handle(Object target, Map params) {
        zzn ad = (AdHost)target;
        String action = (String)params.get("action");
        if ("pause".equals(action)) {
            ad.zzde();
        } else if ("resume".equals(action)) {
            ad.zzdf();
        }

    }
}
