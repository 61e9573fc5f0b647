/*
 * Declares two named boolean feature flags, each created with the value true.
 */
package app.core;

public final class DebugFlags {
    public static final FlagValue2 debugLoggingEnabled = FlagValue2.create("gads:debug_logging_feature:enable", true);
    public static final FlagValue2 interceptWebViewEnabled = FlagValue2.create("gads:debug_logging_feature:intercept_web_view", true);
}
