/*
 * Either the id with its Enabled or Disabled status, or the Unavailable singleton; the companion
 * factories return the sealed type.
 */
package com.elnezo.cuebiqsdk.models.consent

/**
 * The Google advertising id: Available with its value and tracking status, or Unavailable.
 */
sealed class GAID {
    object Unavailable : GAID()

    data class Available(val gaid: String, val status: Status) : GAID()

    enum class Status {
        Enabled,
        Disabled;

        /**
         * Example: isTrackingLimited true gives Disabled, and false gives Enabled.
         */
        companion object {
            /** A user who limits ad tracking has the id Disabled. */
            fun getGaidStatus(isTrackingLimited: Boolean): Status = if (isTrackingLimited) Disabled else Enabled
        }
    }

    companion object {
        fun available(gaid: String, status: Status): GAID = Available(gaid, status)

        fun unavailable(): GAID = Unavailable
    }
}
