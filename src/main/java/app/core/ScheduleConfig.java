/*
 * Immutable value that holds the timing and consent settings of a schedule. equals, hashCode and
 * toString cover all seven fields. The no-argument and int constructors both give the same
 * defaults: zero initial delay, zero period, repeatCount -1, manual execution off, consent
 * required, type "ROLLING_WINDOW" and zero spacing.
 */
package app.core;

public final class ScheduleConfig {
    public final long initialDelayInMillis;
    public final boolean manualExecution;
    public final boolean consentRequired;
    /**
     * A free-form string that is compared by value; the default constructors use "ROLLING_WINDOW".
     */
    public final String scheduleType;
    public final long spacingDelayInMillis;
    public final long repeatPeriodInMillis;
    public final int repeatCount;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScheduleConfig(initialDelayInMillis=");
        sb.append(this.initialDelayInMillis);
        sb.append(", repeatPeriodInMillis=");
        sb.append(this.repeatPeriodInMillis);
        sb.append(", repeatCount=");
        sb.append(this.repeatCount);
        sb.append(", manualExecution=");
        sb.append(this.manualExecution);
        sb.append(", consentRequired=");
        sb.append(this.consentRequired);
        sb.append(", scheduleType=");
        sb.append(this.scheduleType);
        sb.append(", spacingDelayInMillis=");
        return StringAppender.appendLongAndChar(sb, this.spacingDelayInMillis, ')');
    }

    public ScheduleConfig() {
        this(0);
    }

    /**
     * The int argument is ignored, so every value yields the same defaults.
     */
    public ScheduleConfig(int unused) {
        this(0L, 0L, -1, false, true, "ROLLING_WINDOW", 0L);
    }

    public ScheduleConfig(long initialDelayInMillis, long repeatPeriodInMillis, int repeatCount, boolean manualExecution, boolean consentRequired, String scheduleType, long spacingDelayInMillis) {
        this.initialDelayInMillis = initialDelayInMillis;
        this.repeatPeriodInMillis = repeatPeriodInMillis;
        this.repeatCount = repeatCount;
        this.manualExecution = manualExecution;
        this.consentRequired = consentRequired;
        this.scheduleType = scheduleType;
        this.spacingDelayInMillis = spacingDelayInMillis;
    }

    @Override
    public final int hashCode() {
        long j = this.initialDelayInMillis;
        // Each long is folded to an int by XORing its high and low 32 bits; for example, 1L << 32
        // folds to 1. The fold keeps equal configs' hashes equal, as equals requires.
        int result = HashCombiner.combine(((int) (j ^ (j >>> 32))) * 31, this.repeatPeriodInMillis);
        return StringHasher.combine(BooleanHasher.combine(BooleanHasher.combine((this.repeatCount + result) * 31, this.manualExecution), this.consentRequired), this.scheduleType) + ((int) (this.spacingDelayInMillis ^ (this.spacingDelayInMillis >>> 32)));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleConfig)) {
            return false;
        }
        ScheduleConfig scheduleConfig = (ScheduleConfig) other;
        if (this.initialDelayInMillis != scheduleConfig.initialDelayInMillis) {
            return false;
        }
        if (this.repeatPeriodInMillis != scheduleConfig.repeatPeriodInMillis) {
            return false;
        }
        if (this.repeatCount != scheduleConfig.repeatCount) {
            return false;
        }
        if (this.manualExecution != scheduleConfig.manualExecution) {
            return false;
        }
        if (this.consentRequired != scheduleConfig.consentRequired) {
            return false;
        }
        // Two configs are equal only when all seven fields agree, with scheduleType checked
        // through Preconditions2.equal before the spacing delay.
        return Preconditions2.equal(this.scheduleType, scheduleConfig.scheduleType) ? this.spacingDelayInMillis == scheduleConfig.spacingDelayInMillis : false;
    }
}
