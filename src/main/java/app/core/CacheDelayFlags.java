/*
 * Declares one long-valued flag looked up by its key, with -1 as its default value.
 */
package app.core;

public final class CacheDelayFlags {
    public static final FlagValue2 SEQUENTIAL_CACHE_DELAY = FlagValue2.create("gads:sequential_cache_delay_to_load_seconds", -1L);
}
