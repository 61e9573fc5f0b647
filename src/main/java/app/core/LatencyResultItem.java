/*
 * Immutable value record for one latency measurement of an endpoint. It holds name and address
 * strings, mean, median, min, max and count statistics, a success figure and raw results text.
 * Every field is nullable, and equals, hashCode and toString all cover the same twelve fields in
 * the same order.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

public final class LatencyResultItem {
    public final Integer max;
    public final Float mean;
    public final Float median;
    public final Integer min;
    public final Integer nr;
    public final String endpointName;
    public final String endpointUrl;
    public final String hostname;
    public final String full;
    public final String ip;
    public final Float success;
    public final String results;

    public LatencyResultItem() {
        // Builds an item with all twelve fields null.
        this(null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public LatencyResultItem(String endpointName, String endpointUrl, String hostname, Float mean, Float median, Integer min, Integer max, Integer nr, String full, String ip, Float success, String results) {
        this.endpointName = endpointName;
        this.endpointUrl = endpointUrl;
        this.hostname = hostname;
        this.mean = mean;
        this.median = median;
        this.min = min;
        this.max = max;
        this.nr = nr;
        this.full = full;
        this.ip = ip;
        this.success = success;
        this.results = results;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatencyResultItem)) {
            return false;
        }
        LatencyResultItem latencyResultItem = (LatencyResultItem) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so the Float
        // fields compare by Float.equals, where NaN equals NaN and 0.0f differs from -0.0f.
        // Comparison stops at the first differing field.
        if (!Intrinsics.areEqual(this.endpointName, latencyResultItem.endpointName) || !Intrinsics.areEqual(this.endpointUrl, latencyResultItem.endpointUrl) || !Intrinsics.areEqual(this.hostname, latencyResultItem.hostname) || !Intrinsics.areEqual(this.mean, latencyResultItem.mean) || !Intrinsics.areEqual(this.median, latencyResultItem.median) || !Intrinsics.areEqual(this.min, latencyResultItem.min) || !Intrinsics.areEqual(this.max, latencyResultItem.max) || !Intrinsics.areEqual(this.nr, latencyResultItem.nr) || !Intrinsics.areEqual(this.full, latencyResultItem.full) || !Intrinsics.areEqual(this.ip, latencyResultItem.ip) || !Intrinsics.areEqual(this.success, latencyResultItem.success) || !Intrinsics.areEqual(this.results, latencyResultItem.results)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.endpointName;
        int i = 0;
        // Each field's hash, or 0 for null, is folded in as running*31 plus the next hash. If only
        // endpointName is set, with hash h, the result is h*31^11, and an all-null item hashes to
        // 0.
        int hashCode = (((((((((((((((((((((str == null ? 0 : str.hashCode()) * 31) + (this.endpointUrl == null ? 0 : this.endpointUrl.hashCode())) * 31) + (this.hostname == null ? 0 : this.hostname.hashCode())) * 31) + (this.mean == null ? 0 : this.mean.hashCode())) * 31) + (this.median == null ? 0 : this.median.hashCode())) * 31) + (this.min == null ? 0 : this.min.hashCode())) * 31) + (this.max == null ? 0 : this.max.hashCode())) * 31) + (this.nr == null ? 0 : this.nr.hashCode())) * 31) + (this.full == null ? 0 : this.full.hashCode())) * 31) + (this.ip == null ? 0 : this.ip.hashCode())) * 31) + (this.success == null ? 0 : this.success.hashCode())) * 31;
        String str2 = this.results;
        // results is the last field, so its hash is added without a further multiplication by 31.
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        // Null fields print as the text null.
        return "LatencyResultItem(endpointName=" + this.endpointName + ", endpointUrl=" + this.endpointUrl + ", hostname=" + this.hostname + ", mean=" + this.mean + ", median=" + this.median + ", min=" + this.min + ", max=" + this.max + ", nr=" + this.nr + ", full=" + this.full + ", ip=" + this.ip + ", success=" + this.success + ", results=" + this.results + ')';
    }
}
