/*
 * Handles a message carrying eventName and eventId by logging one of three named events through
 * the tracker returned by zzv.zzo(), but only when that tracker is enabled for the stored context.
 * For "_ac" and "_ai" it attaches parameters looked up in the map given at construction; "_aa" is
 * logged without parameters. Any other name logs an unsupported-event message.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzv;

import java.util.Map;

public final class AnalyticsEventListener implements ActionHandler {
    public final Map eventParams;
    public final Context context;

    public AnalyticsEventListener(Context context, Map map) {
        this.context = context;
        this.eventParams = map;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        AnalyticsTracker analyticsTracker = zzv.zzo();
        Context context = this.context;
        // When the tracker is disabled, nothing is logged at all, not even the unsupported-name
        // message.
        if (!analyticsTracker.isEnabled(context)) {
            return;
        }
        // eventName must be present, since hashCode() is called on it.
        String eventName = (String) map.get("eventName");
        String eventId = (String) map.get("eventId");
        // The hash picks a case and equals() confirms it, so another string with the same hash
        // falls through to the unsupported-name message.
        switch (eventName.hashCode()) {
            case 94399:
                if (eventName.equals("_aa")) {
                    zzv.zzo().logEvent(context, "_aa", eventId, null);
                    return;
                }
                break;
            case 94401:
                if (eventName.equals("_ac")) {
                    AnalyticsTracker tracker = zzv.zzo();
                    // The parameters come from the construction-time map under the same key, not
                    // from the incoming message, and pass through convertParams before logging.
                    Map params = (Map) this.eventParams.get("_ac");
                    tracker.logEvent(context, "_ac", eventId, AnalyticsTracker.convertParams(params));
                    return;
                }
                break;
            case 94407:
                if (eventName.equals("_ai")) {
                    AnalyticsTracker tracker = zzv.zzo();
                    Map params = (Map) this.eventParams.get("_ai");
                    tracker.logEvent(context, "_ai", eventId, AnalyticsTracker.convertParams(params));
                    return;
                }
                break;
        }
        zzo.zzg("logScionEvent gmsg contained unsupported eventName");
    }
}
