/*
 * Holds the download and upload throughput test lists and gives them value semantics. The
 * constructor checks both lists with checkNotNullParameter and stores them by reference, not as
 * copies. Later changes to a caller's list therefore show through and change what equals and
 * hashCode return, so do not change a list while its config is in use as a map key.
 */
package app.core;

import java.util.ArrayList;

/**
 * Configuration settings for running throughput tests.
 */
public final class ThroughputTestConfig {

    /**
     * List of configuration settings for running throughput tests - download.
     */
    public final ArrayList<DownloadTestConfig> throughputDownloadTestConfigs;

    /**
     * List of configuration settings for running throughput tests - upload.
     */
    public final ArrayList<ThroughputUploadTestConfig> throughputUploadTestConfigs;

    public ThroughputTestConfig(ArrayList<DownloadTestConfig> throughputDownloadTestConfigs, ArrayList<ThroughputUploadTestConfig> throughputUploadTestConfigs) {
        Preconditions.checkNotNullParameter(throughputDownloadTestConfigs, "throughputDownloadTestConfigs");
        Preconditions.checkNotNullParameter(throughputUploadTestConfigs, "throughputUploadTestConfigs");
        this.throughputDownloadTestConfigs = throughputDownloadTestConfigs;
        this.throughputUploadTestConfigs = throughputUploadTestConfigs;
    }

    /**
     * A null argument fails the instanceof test and returns false. Otherwise, the download lists
     * are compared first and then the upload lists.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ThroughputTestConfig)) {
            return false;
        }

        ThroughputTestConfig config = (ThroughputTestConfig) other;
        if (!Preconditions.equal(this.throughputDownloadTestConfigs, config.throughputDownloadTestConfigs)) {
            return false;
        }

        return Preconditions.equal(this.throughputUploadTestConfigs, config.throughputUploadTestConfigs);
    }

    public final int hashCode() {
        // ArrayList's hash depends on element order, so the same entries in a different order hash
        // differently. For example, list hashes of 7 and 3 give 7*31+3 = 220.
        return (this.throughputDownloadTestConfigs.hashCode() * 31) + this.throughputUploadTestConfigs.hashCode();
    }

    public final String toString() {
        // Relies on the toString of each list and of its entries.
        return "ThroughputTestConfig(throughputDownloadTestConfigs=" + this.throughputDownloadTestConfigs + ", throughputUploadTestConfigs=" + this.throughputUploadTestConfigs + ')';
    }
}
