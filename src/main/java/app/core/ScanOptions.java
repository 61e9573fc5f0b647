/*
 * Immutable scan settings; the constructor takes the count, then the timeout, then the enabled
 * flag.
 */
package app.core;

public final class ScanOptions {
    public final boolean enabled;
    public final int maxCount;
    public final int timeoutMs;

    public ScanOptions(int i, int i2, boolean z) {
        this.maxCount = i;
        this.enabled = z;
        this.timeoutMs = i2;
    }
}
