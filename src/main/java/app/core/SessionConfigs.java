/*
 * Holds session settings whose five fields may each be null, and gives equality, hash and string
 * forms over all five fields. equals compares the fields one by one with null-aware equality.
 * hashCode folds the fields in declaration order with multiplier 31 and counts null as 0, so
 * instances that are equal always hash alike.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the configuration settings for sessions. Every value may be absent.
 */
public final class SessionConfigs {
    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    public SessionConfigs(
            Boolean sessionEnabled,
            Double sessionSamplingRate,
            Integer sessionRestartTimeout,
            Integer cacheDuration,
            Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs configs = (SessionConfigs) other;
        // Intrinsics.areEqual treats two nulls as equal and null against a value as unequal. Boxed
        // values compare with equals, so Double NaN matches NaN while 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual(sessionEnabled, configs.sessionEnabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(sessionSamplingRate, configs.sessionSamplingRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(sessionRestartTimeout, configs.sessionRestartTimeout)) {
            return false;
        }
        if (!Intrinsics.areEqual(cacheDuration, configs.cacheDuration)) {
            return false;
        }
        if (!Intrinsics.areEqual(cacheUpdatedTime, configs.cacheUpdatedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with every field null the result is 0. With sessionEnabled TRUE (hash 1231) and
        // the rest null, the result is 1231 * 31^4 = 1,136,854,351.
        int result = (sessionEnabled == null ? 0 : sessionEnabled.hashCode()) * 31;
        result = (result + (sessionSamplingRate == null ? 0 : sessionSamplingRate.hashCode())) * 31;
        result = (result + (sessionRestartTimeout == null ? 0 : sessionRestartTimeout.hashCode())) * 31;
        result = (result + (cacheDuration == null ? 0 : cacheDuration.hashCode())) * 31;
        return result + (cacheUpdatedTime != null ? cacheUpdatedTime.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "SessionConfigs(sessionEnabled=" + sessionEnabled + ", sessionSamplingRate=" + sessionSamplingRate
                + ", sessionRestartTimeout=" + sessionRestartTimeout + ", cacheDuration=" + cacheDuration
                + ", cacheUpdatedTime=" + cacheUpdatedTime + ")";
    }
}
