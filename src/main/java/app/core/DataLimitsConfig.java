/*
 * Immutable value holding a download and an upload speed threshold in kilobytes per second and a
 * check duration in milliseconds, with field-by-field equality, hashing and text form. equals and
 * hashCode both use all three fields, so two instances built from the same three numbers are equal
 * and hash alike, and can stand in for each other as map or set keys.
 */
package app.core;

public final class DataLimitsConfig {
    public final long downloadSpeedThresholdKilobytesPerSeconds;
    public final long uploadSpeedThresholdKilobytesPerSeconds;
    public final long checkSpeedForMs;
    
    public DataLimitsConfig(long downloadSpeedThresholdKilobytesPerSeconds, long uploadSpeedThresholdKilobytesPerSeconds, long checkSpeedForMs) {
        this.downloadSpeedThresholdKilobytesPerSeconds = downloadSpeedThresholdKilobytesPerSeconds;
        this.uploadSpeedThresholdKilobytesPerSeconds = uploadSpeedThresholdKilobytesPerSeconds;
        this.checkSpeedForMs = checkSpeedForMs;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DataLimitsConfig)) return false;
        DataLimitsConfig that = (DataLimitsConfig)other;
        if (downloadSpeedThresholdKilobytesPerSeconds != (that.downloadSpeedThresholdKilobytesPerSeconds)) return false;
        if (uploadSpeedThresholdKilobytesPerSeconds != (that.uploadSpeedThresholdKilobytesPerSeconds)) return false;
        if (checkSpeedForMs != (that.checkSpeedForMs)) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        final long l = downloadSpeedThresholdKilobytesPerSeconds;
        // Each long is folded to an int as its high 32 bits XOR its low 32 bits, the same scheme
        // as Long.hashCode; a small value such as 5 folds to 5.
        long result = (int) (l ^ (l >>> 32));
        // The running hash is multiplied by 31 before the upload threshold is mixed in through
        // HashCombiner.combine.
        result = HashCombiner.combine((int) result * 31, uploadSpeedThresholdKilobytesPerSeconds);
        final long l2 = checkSpeedForMs;
        // The folded check duration is added to the running hash without a further multiply by 31.
        result = result + (int)(l2 ^ (l2 >>> 32));
        return (int) result;
    }
    
    @Override
    public final String toString() {
        // The last value and the closing parenthesis are passed to
        // StringFormatter.appendLongAndChar to finish the text.
        return StringFormatter.appendLongAndChar(new StringBuilder("DataLimitsConfig(downloadSpeedThresholdKilobytesPerSeconds=").append(downloadSpeedThresholdKilobytesPerSeconds).append(", uploadSpeedThresholdKilobytesPerSeconds=").append(uploadSpeedThresholdKilobytesPerSeconds).append(", checkSpeedForMs="), checkSpeedForMs, ')');
    }
}
