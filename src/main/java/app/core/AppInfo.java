/*
 * Both fields start null, so a reader can tell an interval not yet read from any stored value.
 */
package app.core;

/**
 * The SDK's values kept in memory for the process's lifetime (AndroidHighAccuracyLocationParams'
 * memoryStoredData): the HALC intervals once read, null until then.
 */
public final class AppInfo {
    public Integer cachedHalcInterval;
    public Integer cachedHalcFastestInterval;
}
