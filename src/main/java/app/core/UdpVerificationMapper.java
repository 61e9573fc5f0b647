/*
 * Flattens a UdpVerificationResult into a HashMap keyed by fixed UDP_VERIFICATION_ names. Only
 * non-null fields are copied, so an absent measurement leaves no key rather than a key with a null
 * value.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class UdpVerificationMapper implements MapConverter {
    @Override
    public final Object convert(Object obj) {
        UdpVerificationResult input = (UdpVerificationResult) obj;
        // A null input is rejected here; the cast above lets null through.
        Intrinsics.checkNotNull(input, "input");
        HashMap map = new HashMap();
        Integer num = input.probesSent;
        if (num != null) {
            map.put("UDP_VERIFICATION_PROBES_SENT_COUNT", num);
        }
        Integer num2 = input.probesReceived;
        if (num2 != null) {
            map.put("UDP_VERIFICATION_PROBES_RECEIVED_COUNT", num2);
        }
        Integer num3 = input.probesReceivedSuccessful;
        if (num3 != null) {
            map.put("UDP_VERIFICATION_PROBES_RECEIVED_SUCCESSFUL_COUNT", num3);
        }
        Long l = input.response;
        if (l != null) {
            map.put("UDP_VERIFICATION_RESPONSE", l);
        }
        String str = input.events;
        if (str != null) {
            map.put("UDP_VERIFICATION_EVENTS", str);
        }
        String str2 = input.sentTimes;
        if (str2 != null) {
            map.put("UDP_VERIFICATION_SENT_TIMES", str2);
        }
        String str3 = input.receivedTimes;
        if (str3 != null) {
            map.put("UDP_VERIFICATION_RECEIVED_TIMES", str3);
        }
        Boolean bool = input.payloadValid;
        // Booleans are stored as integers, 1 for true and 0 for false. A null Boolean leaves
        // isValid null and adds no key; for example, payloadValid false stores 0.
        Integer isValid = null;
        if (bool != null) {
            isValid = bool.booleanValue() ? 1 : 0;
        }
        if (isValid != null) {
            map.put("UDP_VERIFICATION_PAYLOAD_IS_VALID", isValid);
        }
        // isValid is reused here. The explicit reset to null keeps the payload value from being
        // written under the response key when responseValid is null.
        Boolean bool2 = input.responseValid;
        if (bool2 != null) {
            isValid = bool2.booleanValue() ? 1 : 0;
        } else {
            isValid = null;
        }
        if (isValid != null) {
            map.put("UDP_VERIFICATION_RESPONSE_IS_VALID", isValid);
        }
        Long l2 = input.responseAgeMs;
        if (l2 != null) {
            map.put("UDP_VERIFICATION_RESPONSE_AGE_MS", l2);
        }
        String str4 = input.rawResponses;
        if (str4 != null) {
            map.put("UDP_VERIFICATION_RAW_RESPONSES", str4);
        }
        return map;
    }
}
