/*
 * Converts a traceroute result into a map from fixed string keys to its field values. Each of the
 * nine fields is copied only when it is non-null, so an absent value leaves its key out of the map
 * rather than mapping it to null.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TracerouteStatsMapper implements MapConverter {
    @Override
    public final Object convert(final Object raw) {
        final TracerouteResult input = (TracerouteResult) raw;
        // Throws when the input is null. An input of the wrong type has already failed at the cast
        // above.
        Intrinsics.checkNotNull(input, "input");

        // A new map is built on each call, so changing one returned map does not affect another.
        final HashMap<String, Object> icmpTracerouteStatsMap = new HashMap<>();

        // Integers are stored boxed as they are, and no defaults are filled in for missing values.
        Integer testStatus = input.testStatus;
        if (testStatus != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_TEST_STATUS", testStatus);
        }
        String nodeInfo = input.nodeInfo;
        if (nodeInfo != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_NODE_INFO", nodeInfo);
        }
        Integer ttl = input.ttl;
        if (ttl != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_TTL", ttl);
        }
        Integer delay = input.packetDelay;
        if (delay != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_DELAY", delay);
        }
        Integer count = input.packetCount;
        if (count != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_COUNT", count);
        }
        Integer maxHopCount = input.maxHopCount;
        if (maxHopCount != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT", maxHopCount);
        }
        Integer maxNodeTimeout = input.maxNodeTimeout;
        if (maxNodeTimeout != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT", maxNodeTimeout);
        }
        Integer ipMaskCount = input.ipMaskCount;
        if (ipMaskCount != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT", ipMaskCount);
        }
        String events = input.events;
        if (events != null) {
            icmpTracerouteStatsMap.put("THROUGHPUT_ICMP_TRACEROUTE_EVENTS", events);
        }

        // An input whose fields are all null yields an empty map.
        return icmpTracerouteStatsMap;
    }
}
