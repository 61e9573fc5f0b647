/*
 * Holds constant fallbacks, each computed once when its nested object first loads.
 */
package app.core

import java.util.concurrent.TimeUnit

/** Defaults of the location SDK's server config that Config falls back to. */
object ConfigDefaults {
    /** How long a login stays valid before the SDK logs in again. */
    object LoginTtl {
        /**
         * 1 day = 86400 seconds.
         */
        val seconds: Long = TimeUnit.DAYS.toSeconds(1)
    }
}
