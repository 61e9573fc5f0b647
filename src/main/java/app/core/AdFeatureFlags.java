/*
 * Declares five shared boolean flags, each created from a string key and a default value; only the
 * adaptive-banner invalid-size flag defaults to true, and the other four default to false.
 */
package app.core;

public final class AdFeatureFlags {
  public static final FlagValue2 adapterInitializationFlag = FlagValue2.create("gads:adapter_initialization:red_button", false);
  public static final FlagValue2 adapterSettingsFlag = FlagValue2.create("gads:adapter_settings:red_button", false);
  public static final FlagValue2 bannerRefreshCachingFlag = FlagValue2.create("gads:banner_refresh_sequential_caching:red_button", false);
  public static final FlagValue2 adaptiveBannerFailFlag = FlagValue2.create("gads:adaptive_banner:fail_invalid_ad_size", true);
  public static final FlagValue2 signalAdaptersFlag = FlagValue2.create("gads:signal_adapters:red_button", false);
}
