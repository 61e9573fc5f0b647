/*
 * Holds two untyped values; the second constructor fills them with a UdpConfigItemMapper and a
 * CrashReporter after rejecting a null for either.
 */
package app.core;

public final class ConfigPair {
    public final Object first;
    public final Object second;

    /**
     * This constructor takes any values, null included, without checks.
     */
    public ConfigPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public ConfigPair(UdpConfigItemMapper udpConfigItemMapper, CrashReporter crashReporter) {
        super();
        Checks.checkNotNullParameter(udpConfigItemMapper, "udpConfigItemMapper");
        Checks.checkNotNullParameter(crashReporter, "crashReporter");
        this.first = udpConfigItemMapper;
        this.second = crashReporter;
    }
}
