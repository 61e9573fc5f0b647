/*
 * Converts ICMP test results to and from JSONObject. serialize and deserialize only cast their
 * argument and pass it to toJson or fromJson. toJson starts from the base fields that
 * JsonMapper.baseToJson writes and adds each non-null result field under its own key. fromJson
 * reads the base fields and then each optional key, and passes all of them to the IcmpTestResult
 * constructor. For a round trip to work, each key and value type written here must match what
 * fromJson reads.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class IcmpTestJsonMapper extends JsonMapper {

    @Override
    public final Object serialize(Object object) {
        // An argument of any other type fails with ClassCastException.
        return toJson((IcmpTestResult) object);
    }

    @Override
    public final Object deserialize(Object object) {
        return fromJson((JSONObject) object);
    }

    public static JSONObject toJson(IcmpTestResult result) {
        try {
            // A null result fails this check, and the catch below rethrows that failure unchanged.
            Intrinsics.checkNotNull(result, "input");
            JSONObject json = JsonMapper.baseToJson(result);
            // A null field is left out, so its key is absent rather than holding a JSON null.
            if (result.testCount != null) json.put("ICMP_TEST_COUNT", result.testCount);
            if (result.testSizeBytes != null) json.put("ICMP_TEST_SIZE_BYTES", result.testSizeBytes);
            if (result.testPeriodMs != null) json.put("ICMP_TEST_PERIOD_MS", result.testPeriodMs);
            if (result.testArguments != null) json.put("ICMP_TEST_ARGUMENTS", result.testArguments);
            if (result.testStatus != null) json.put("ICMP_TEST_STATUS", result.testStatus);
            if (result.testServer != null) json.put("ICMP_TEST_SERVER", result.testServer);
            if (result.latencyMax != null) json.put("ICMP_TEST_LATENCY_MAX", result.latencyMax);
            if (result.latencyMin != null) json.put("ICMP_TEST_LATENCY_MIN", result.latencyMin);
            if (result.latencyAverage != null) json.put("ICMP_TEST_LATENCY_AVERAGE", result.latencyAverage);
            if (result.packetSent != null) json.put("ICMP_TEST_PACKET_SENT", result.packetSent);
            if (result.packetLost != null) json.put("ICMP_TEST_PACKET_LOST", result.packetLost);
            if (result.packetLostPercentage != null) json.put("ICMP_TEST_PACKET_LOST_PERCENTAGE", result.packetLostPercentage);
            if (result.bytesSent != null) json.put("ICMP_TEST_BYTES_SENT", result.bytesSent);
            if (result.tracerouteStatus != null) json.put("ICMP_TRACEROUTE_STATUS", result.tracerouteStatus);
            if (result.tracerouteNodeInfo != null) json.put("ICMP_TRACEROUTE_NODE_INFO", result.tracerouteNodeInfo);
            if (result.tracerouteTtl != null) json.put("ICMP_TRACEROUTE_TTL", result.tracerouteTtl);
            // This key carries a KEY_ prefix that the other keys lack, and fromJson reads the same
            // prefixed key.
            if (result.testEvents != null) json.put("KEY_ICMP_TEST_EVENTS", result.testEvents);
            if (result.tracerouteConfigPacketDelay != null) json.put("ICMP_TRACEROUTE_CONFIG_PACKET_DELAY", result.tracerouteConfigPacketDelay);
            if (result.tracerouteConfigPacketCount != null) json.put("ICMP_TRACEROUTE_CONFIG_PACKET_COUNT", result.tracerouteConfigPacketCount);
            if (result.tracerouteConfigMaxHopCount != null) json.put("ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT", result.tracerouteConfigMaxHopCount);
            if (result.tracerouteConfigMaxNodeTimeout != null) json.put("ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT", result.tracerouteConfigMaxNodeTimeout);
            if (result.tracerouteConfigIpMaskCount != null) json.put("ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT", result.tracerouteConfigIpMaskCount);
            return json;
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and it rethrows the caught throwable without wrapping it,
            // checked exceptions from put included; the throw keyword here only satisfies the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    private static IcmpTestResult fromJson(JSONObject object) {
        // This check sits outside any try, so a null object throws directly.
        Intrinsics.checkNotNull(object, "input");
        BaseFields fields = baseFromJson(object);
        // Each field is read with the same value type that toJson stored: Integer, Double or
        // String.
        Integer testCount = JsonValues.optInteger(object, "ICMP_TEST_COUNT");
        Integer testSizeBytes = JsonValues.optInteger(object, "ICMP_TEST_SIZE_BYTES");
        Integer testPeriodMs = JsonValues.optInteger(object, "ICMP_TEST_PERIOD_MS");
        String testArguments = JsonValues.optString(object, "ICMP_TEST_ARGUMENTS");
        Integer testStatus = JsonValues.optInteger(object, "ICMP_TEST_STATUS");
        String testServer = JsonValues.optString(object, "ICMP_TEST_SERVER");
        // Min is read before max here, but the constructor takes latencyMax first, so the argument
        // order must follow the constructor and not this read order.
        Double latencyMin = JsonValues.optDouble(object, "ICMP_TEST_LATENCY_MIN");
        Double latencyMax = JsonValues.optDouble(object, "ICMP_TEST_LATENCY_MAX");
        Double latencyAverage = JsonValues.optDouble(object, "ICMP_TEST_LATENCY_AVERAGE");
        Integer packetSent = JsonValues.optInteger(object, "ICMP_TEST_PACKET_SENT");
        Integer packetLost = JsonValues.optInteger(object, "ICMP_TEST_PACKET_LOST");
        Double packetLostPercentage = JsonValues.optDouble(object, "ICMP_TEST_PACKET_LOST_PERCENTAGE");
        Integer bytesSent = JsonValues.optInteger(object, "ICMP_TEST_BYTES_SENT");
        Integer tracerouteStatus = JsonValues.optInteger(object, "ICMP_TRACEROUTE_STATUS");
        String tracerouteNodeInfo = JsonValues.optString(object, "ICMP_TRACEROUTE_NODE_INFO");
        Integer tracerouteTtl = JsonValues.optInteger(object, "ICMP_TRACEROUTE_TTL");
        String testEvents = JsonValues.optString(object, "KEY_ICMP_TEST_EVENTS");
        Integer tracerouteConfigPacketDelay = JsonValues.optInteger(object, "ICMP_TRACEROUTE_CONFIG_PACKET_DELAY");
        Integer tracerouteConfigPacketCount = JsonValues.optInteger(object, "ICMP_TRACEROUTE_CONFIG_PACKET_COUNT");
        Integer tracerouteConfigMaxHopCount = JsonValues.optInteger(object, "ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT");
        Integer tracerouteConfigMaxNodeTimeout = JsonValues.optInteger(object, "ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT");
        Integer tracerouteConfigIpMaskCount = JsonValues.optInteger(object, "ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT");
        // The constructor takes 28 arguments in a fixed order: the six base fields, then the 22
        // ICMP fields.
        return new IcmpTestResult(fields.timestampMs, fields.uptimeMs, fields.deviceId, fields.sequenceNumber, fields.sessionId, fields.clientVersion,
                testCount, testSizeBytes, testPeriodMs, testArguments, testStatus, testServer, latencyMax, latencyMin,
                latencyAverage, packetSent, packetLost, packetLostPercentage, bytesSent, tracerouteStatus,
                tracerouteNodeInfo, tracerouteTtl, testEvents, tracerouteConfigPacketDelay, tracerouteConfigPacketCount,
                tracerouteConfigMaxHopCount, tracerouteConfigMaxNodeTimeout, tracerouteConfigIpMaskCount);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so no cast happens at runtime and the throwable
        // keeps its real type.
        throw (T) thrown;
    }
}
