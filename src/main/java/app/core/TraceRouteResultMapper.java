/*
 * Converts a TraceRouteResult into a flat HashMap keyed by fixed upper-case names. TIME is always
 * stored. The traceroute and events JSON arrays are stored as their string forms, and they, the
 * endpoint and the IP address are added only when non-null, so an absent key means that value was
 * null.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.json.JSONArray;

public final class TraceRouteResultMapper implements MapConverter {
    @Override
    public final Object apply(Object obj) {
        // Any input that is not a TraceRouteResult fails here with ClassCastException; a null
        // passes the cast and is rejected by the check below.
        TraceRouteResult result = (TraceRouteResult) obj;
        Intrinsics.checkNotNull(result, "input");
        HashMap hashMap = new HashMap();
        // TIME is stored even when it is null, since HashMap accepts null values.
        hashMap.put("TIME", result.time);
        JSONArray jSONArray = result.traceroute;
        String jSONArray2 = jSONArray != null ? jSONArray.toString() : null;
        if (jSONArray2 != null) {
            hashMap.put("TRACEROUTE", jSONArray2);
        }
        JSONArray jSONArray3 = result.events;
        String jSONArray4 = jSONArray3 != null ? jSONArray3.toString() : null;
        if (jSONArray4 != null) {
            hashMap.put("TR_EVENTS", jSONArray4);
        }
        String str = result.endpoint;
        if (str != null) {
            hashMap.put("TR_ENDPOINT", str);
        }
        String str2 = result.ipAddress;
        if (str2 != null) {
            hashMap.put("TR_IP_ADDRESS", str2);
        }
        return hashMap;
    }
}
