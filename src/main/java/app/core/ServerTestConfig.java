/*
 * Immutable value holding the settings for a server packet test: target servers, packet size and
 * count, timeout and delay, port, default server, payload randomization, and four optional
 * verification settings. Equality, hashing and the text form all cover the same twelve fields. Two
 * configs built from equal arguments therefore compare equal and produce the same hash code.
 */
package app.core;

import java.util.ArrayList;

public final class ServerTestConfig {
    public final ArrayList<TestServer> testServers;
    public final int packetSizeBytes;
    public final int packetCount;
    public final long timeoutMs;
    public final int packetDelayMs;
    public final int port;
    public final String testServerDefault;
    public final boolean randomizePayload;
    /**
     * The four verification settings are boxed and may be null; hashCode maps a null one to 0 and
     * equals compares them through Preconditions.areEqual.
     */
    public final Integer verificationVersion;
    public final Integer verificationPacketsToSend;
    public final Integer verificationPacketsSpacing;
    public final Integer verificationPacketEncryption;

    public ServerTestConfig(ArrayList<TestServer> testServers, int packetSizeBytes, int packetCount, long timeoutMs, int packetDelayMs, int port, String testServerDefault, boolean randomizePayload, Integer verificationVersion, Integer verificationPacketsToSend, Integer verificationPacketsSpacing, Integer verificationPacketEncryption) {
        // Only testServerDefault is checked here; testServers and the Integer fields are stored
        // exactly as passed.
        Preconditions.checkNotNullParameter(testServerDefault, "testServerDefault");
        this.testServers = testServers;
        this.packetSizeBytes = packetSizeBytes;
        this.packetCount = packetCount;
        this.timeoutMs = timeoutMs;
        this.packetDelayMs = packetDelayMs;
        this.port = port;
        this.testServerDefault = testServerDefault;
        this.randomizePayload = randomizePayload;
        this.verificationVersion = verificationVersion;
        this.verificationPacketsToSend = verificationPacketsToSend;
        this.verificationPacketsSpacing = verificationPacketsSpacing;
        this.verificationPacketEncryption = verificationPacketEncryption;
    }

    @Override
    public final boolean equals(Object o1) {
        if (this == o1) {
            return true;
        }
        if (!(o1 instanceof ServerTestConfig)) {
            return false;
        }
        ServerTestConfig other = (ServerTestConfig) o1;
        // Compares exactly the fields hashCode folds in, so equal configs get equal hash codes.
        // Primitive fields use != and reference fields go through Preconditions.areEqual.
        if (!Preconditions.areEqual(this.testServers, other.testServers)
                || this.packetSizeBytes != other.packetSizeBytes
                || this.packetCount != other.packetCount
                || this.timeoutMs != other.timeoutMs
                || this.packetDelayMs != other.packetDelayMs
                || this.port != other.port
                || !Preconditions.areEqual(this.testServerDefault, other.testServerDefault)
                || this.randomizePayload != other.randomizePayload
                || !Preconditions.areEqual(this.verificationVersion, other.verificationVersion)
                || !Preconditions.areEqual(this.verificationPacketsToSend, other.verificationPacketsToSend)
                || !Preconditions.areEqual(this.verificationPacketsSpacing, other.verificationPacketsSpacing)
                || !Preconditions.areEqual(this.verificationPacketEncryption, other.verificationPacketEncryption)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // testServers is dereferenced directly, so hashCode needs it non-null, unlike the Integer
        // fields below, which contribute 0 when null.
        int hashCode = this.testServers.hashCode() * 31;
        int sizeHash = (this.packetSizeBytes + hashCode) * 31;
        // Each step adds the next field to the running value and multiplies by 31. The long
        // timeout, the default server string and the boolean flag are folded in by helper hash
        // functions rather than by plain addition.
        int timeoutHash = HashCombiner.hash((this.packetCount + sizeHash) * 31, this.timeoutMs);
        int delayHash = (this.packetDelayMs + timeoutHash) * 31;
        int combineBoolean = BooleanHashing.hash(HashUtils.hash((this.port + delayHash) * 31, this.testServerDefault), this.randomizePayload);

        // With all four verification fields null, the remaining steps reduce to combineBoolean *
        // 31 * 31 * 31, that is combineBoolean * 29791, wrapping silently on int overflow.
        Integer ver = this.verificationVersion;
        int verVal = (combineBoolean + (ver == null ? 0 : ver.hashCode())) * 31;

        Integer toSend = this.verificationPacketsToSend;
        int toSendVal = (verVal + (toSend == null ? 0 : toSend.hashCode())) * 31;

        Integer spacing = this.verificationPacketsSpacing;
        int spacingVal = (toSendVal + (spacing == null ? 0 : spacing.hashCode())) * 31;

        Integer encryption = this.verificationPacketEncryption;
        int finalCode = spacingVal + (encryption == null ? 0 : encryption.hashCode());

        return finalCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ServerResponseTestConfig(testServers=");
        sb.append(this.testServers);
        sb.append(", packetSizeBytes=");
        sb.append(this.packetSizeBytes);
        sb.append(", packetCount=");
        sb.append(this.packetCount);
        sb.append(", timeoutMs=");
        sb.append(this.timeoutMs);
        sb.append(", packetDelayMs=");
        sb.append(this.packetDelayMs);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", testServerDefault=");
        sb.append(this.testServerDefault);
        sb.append(", randomizePayload=");
        sb.append(this.randomizePayload);
        sb.append(", verificationVersion=");
        sb.append(this.verificationVersion);
        sb.append(", verificationPacketsToSend=");
        sb.append(this.verificationPacketsToSend);
        sb.append(", verificationPacketsSpacing=");
        sb.append(this.verificationPacketsSpacing);
        sb.append(", verificationPacketEncryption=");
        // The last field and the closing ')' are handed to StringBuilders.finish, whose result is
        // returned as the text.
        return StringBuilders.finish(sb, this.verificationPacketEncryption, ')');
    }
}
