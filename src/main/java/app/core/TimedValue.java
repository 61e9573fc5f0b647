/*
 * Immutable holder that pairs a sample with its creation time and its expiry time.
 */
package app.core;

public final class TimedValue {
    public final long createdAt;
    public final long expiresAt;
    public final Sample sample;

    public TimedValue(Sample sample, long createdAt, long expiresAt) {
        this.sample = sample;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
    }
}
