/*
 * Flattens an ICMP throughput test result into a map whose keys start with THROUGHPUT_ICMP_. Each
 * field is copied only when it is non-null, so an absent value leaves no key instead of a null
 * entry. Consumers must therefore read a missing key as unknown. The keys are put in a fixed
 * order, but a HashMap does not keep that order.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ThroughputIcmpReportMapper implements MapConverter {
    public ThroughputIcmpReportMapper() {
    }

    @Override
    public final Object toMap(Object value) {
        // Any other type fails at this cast before the null check runs. A null value passes the
        // cast and then fails in checkNotNull, which names it "input".
        IcmpTestResult input = (IcmpTestResult)value;
        Intrinsics.checkNotNull(input, "input");
        HashMap map = new HashMap();
        // intValue, doubleValue and s are reused for each field of the same boxed type. Each is
        // reassigned before its check, so no earlier value carries over into a later key.
        Integer intValue = input.configPacketCount;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_CONFIG_PACKET_COUNT", intValue);
        }

        intValue = input.configPacketSize;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_CONFIG_PACKET_SIZE", intValue);
        }

        intValue = input.configPacketDelay;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_CONFIG_PACKET_DELAY", intValue);
        }

        String s = input.configArguments;
        if(s != null) {
            map.put("THROUGHPUT_ICMP_CONFIG_ARGUMENTS", s);
        }

        Double doubleValue = input.maxLatency;
        if(doubleValue != null) {
            map.put("THROUGHPUT_ICMP_MAX_LATENCY", doubleValue);
        }

        doubleValue = input.minLatency;
        if(doubleValue != null) {
            map.put("THROUGHPUT_ICMP_MIN_LATENCY", doubleValue);
        }

        doubleValue = input.avgLatency;
        if(doubleValue != null) {
            map.put("THROUGHPUT_ICMP_AVG_LATENCY", doubleValue);
        }

        // Counts are copied as given. No percentage is worked out here, so PACKETS_LOST_PERCENTAGE
        // appears only when the result already carries it.
        intValue = input.packetsSent;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_PACKETS_SENT", intValue);
        }

        intValue = input.packetsLost;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_PACKETS_LOST", intValue);
        }

        doubleValue = input.packetsLostPercentage;
        if(doubleValue != null) {
            map.put("THROUGHPUT_ICMP_PACKETS_LOST_PERCENTAGE", doubleValue);
        }

        intValue = input.bytesSent;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_BYTES_SENT", intValue);
        }

        intValue = input.testStatus;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TEST_STATUS", intValue);
        }

        s = input.testServer;
        if(s != null) {
            map.put("THROUGHPUT_ICMP_TEST_SERVER", s);
        }

        // The traceroute fields follow the same rule of skipping nulls. A result whose traceroute
        // fields are all null adds none of these keys.
        intValue = input.tracerouteTestStatus;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_TEST_STATUS", intValue);
        }

        s = input.tracerouteNodeInfo;
        if(s != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_NODE_INFO", s);
        }

        intValue = input.tracerouteTtl;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_TTL", intValue);
        }

        s = input.events;
        if(s != null) {
            map.put("THROUGHPUT_ICMP_EVENTS", s);
        }

        intValue = input.tracerouteConfigPacketDelay;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_DELAY", intValue);
        }

        intValue = input.tracerouteConfigPacketCount;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_COUNT", intValue);
        }

        intValue = input.tracerouteConfigMaxHopCount;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT", intValue);
        }

        intValue = input.tracerouteConfigMaxNodeTimeout;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT", intValue);
        }

        intValue = input.tracerouteConfigIpMaskCount;
        if(intValue != null) {
            map.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT", intValue);
        }

        // The map is returned typed as Object, so callers must cast it. A result with every field
        // null gives an empty map.
        return map;
    }
}
