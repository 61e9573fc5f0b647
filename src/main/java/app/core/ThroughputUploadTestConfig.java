/*
 * Immutable value object for an upload throughput test. It holds the URL, HTTP method and timeout,
 * the URL suffix range, the monitor and traffic-stats sampling periods, four behaviour flags, a
 * test size and a selection probability. equals, hashCode and toString each cover all twelve
 * fields, so two configs are equal exactly when every field matches. getProbability exposes the
 * probability through SampledTestConfig.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

public final class ThroughputUploadTestConfig implements SampledTestConfig {
    public final String uploadHttpMethod;
    public final long uploadMonitorCollectionRateMs;
    public final boolean uploadPerformHeadRequest;
    public final boolean uploadSkipTrafficStatsEndTime;
    public final long uploadTrafficStatsFrequencyMs;
    public final String uploadUrl;
    public final boolean uploadUseServerResponseEndTime;
    public final long uploadTimeoutMs;
    public final int uploadUrlSuffixRange;
    public final boolean uploadWaitForTrafficStatsToComplete;
    public final TestSize testSize;
    /**
     * Returned by getProbability. No range is enforced here, so any int is accepted.
     */
    public final int probability;

    public ThroughputUploadTestConfig(
            String uploadUrl,
            String uploadHttpMethod,
        long uploadTimeoutMs,
            int uploadUrlSuffixRange,
         long uploadMonitorCollectionRateMs,
            long uploadTrafficStatsFrequencyMs, boolean uploadWaitForTrafficStatsToComplete,
            boolean uploadSkipTrafficStatsEndTime,
            boolean uploadUseServerResponseEndTime,
         boolean uploadPerformHeadRequest,
            TestSize testSize,
            int probability) {
        // testSize is the only argument checked for null, and a null testSize throws here. The
        // other references are stored as given.
        Intrinsics.checkNotNull(testSize, "testSize");
        this.uploadUrl = uploadUrl;
        this.uploadHttpMethod = uploadHttpMethod;
        this.uploadTimeoutMs = uploadTimeoutMs;
        this.uploadUrlSuffixRange = uploadUrlSuffixRange;
        this.uploadMonitorCollectionRateMs = uploadMonitorCollectionRateMs;
        this.uploadTrafficStatsFrequencyMs = uploadTrafficStatsFrequencyMs;
        this.uploadWaitForTrafficStatsToComplete = uploadWaitForTrafficStatsToComplete;
        this.uploadSkipTrafficStatsEndTime = uploadSkipTrafficStatsEndTime;
        this.uploadUseServerResponseEndTime = uploadUseServerResponseEndTime;
        this.uploadPerformHeadRequest = uploadPerformHeadRequest;
        this.testSize = testSize;
        this.probability = probability;
    }

    @Override
    public final int getProbability() {
        return this.probability;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ThroughputUploadTestConfig(uploadUrl=").append(uploadUrl);
        sb.append(", uploadHttpMethod=").append(uploadHttpMethod).append(", uploadTimeoutMs=").append(uploadTimeoutMs);
        sb.append(", uploadUrlSuffixRange=").append(uploadUrlSuffixRange).append(", uploadMonitorCollectionRateMs=").
                append(uploadMonitorCollectionRateMs);
        sb.append(", uploadTrafficStatsFrequencyMs=").append(uploadTrafficStatsFrequencyMs)
                .append(", uploadWaitForTrafficStatsToComplete=").append(uploadWaitForTrafficStatsToComplete);
        sb.append(", uploadSkipTrafficStatsEndTime=").append(uploadSkipTrafficStatsEndTime).
                append(", uploadUseServerResponseEndTime=").append(uploadUseServerResponseEndTime);
        sb.append(", uploadPerformHeadRequest=").append(uploadPerformHeadRequest).append(", testSize=").append(testSize);
        sb.append(", probability=");
        return BuilderEndings.appendIntAndChar(sb, probability, ')');
    }


    @Override
    public int hashCode() {
        // hashCode starts from uploadUrl.hashCode() * 31, so it requires a non-null uploadUrl even
        // though equals tolerates null. Every field feeds the chain, so configs that are equal
        // always produce equal hash codes.
        int result = LongHashing.mix(StringHashing.mix(uploadUrl.hashCode() * 31, 31, uploadHttpMethod), uploadTimeoutMs);

        result = BooleanHashing.mix(BooleanHashing.mix(BooleanHashing.mix(BooleanHashing.mix(
                LongHashing.mix(LongHashing.mix((uploadUrlSuffixRange + result) * 31, uploadMonitorCollectionRateMs),
                        uploadTrafficStatsFrequencyMs),
                uploadWaitForTrafficStatsToComplete), uploadSkipTrafficStatsEndTime), uploadUseServerResponseEndTime),
                uploadPerformHeadRequest);
        // Last two steps: with a running value of 10 and a testSize hash of 5, this gives (5 + 10)
        // * 31 = 465, and a probability of 20 makes 485.
        result = (testSize.hashCode() + result) * 31;
        return probability + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThroughputUploadTestConfig)) {
            return false;
        }
        ThroughputUploadTestConfig otherConfike = (ThroughputUploadTestConfig)other;
        // The two strings are compared with Intrinsics.areEqual, which treats two nulls as equal.
        // Numbers and flags use ==, and testSize is compared by reference with ==.
        return Intrinsics.areEqual(this.uploadUrl, otherConfike.uploadUrl)

                && Intrinsics.areEqual(this.uploadHttpMethod, otherConfike.uploadHttpMethod)

                && this.uploadTimeoutMs == otherConfike.uploadTimeoutMs
                && this.uploadUrlSuffixRange == otherConfike.uploadUrlSuffixRange
                && this.uploadMonitorCollectionRateMs == otherConfike.uploadMonitorCollectionRateMs
                && this.uploadTrafficStatsFrequencyMs == otherConfike.uploadTrafficStatsFrequencyMs

                && this.uploadWaitForTrafficStatsToComplete == otherConfike.uploadWaitForTrafficStatsToComplete
                && this.uploadSkipTrafficStatsEndTime == otherConfike.uploadSkipTrafficStatsEndTime
                && this.uploadUseServerResponseEndTime == otherConfike.uploadUseServerResponseEndTime
                && this.uploadPerformHeadRequest == otherConfike.uploadPerformHeadRequest && this.testSize == otherConfike.testSize
                && this.probability == otherConfike.probability;
    }
}
