package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.extension.DateExtensionKt.minutesToMillis
import com.elnezo.cuebiqsdk.kotlinfeat.extension.yesterday

import java.util.Date

/**
 * Coverage represents a flag that can be either open (the SDK is keeping data) or closed (the SDK is
 * dropping data).
 */
sealed class Coverage {
    /**
     * Represents the [Coverage] when the SDK is collecting/syncing data
     */
    data class Open(
        /**
         * The strategy with which you want to apply to the current coverage.
         * @see PrivacyApplicability
         */
        val privacyApplicability: PrivacyApplicability
    ) : Coverage()
    /**
     * [Coverage] when the SDK is not collecting/syncing data
     */
    data class Closed(
        /**
         * Date at which the coverage should be requested next
         */
        val requestNextAt: Date
    ) : Coverage() {
    }

    companion object {

        /**
         * requestNextAt = toDay + minutes; for example, minutes = 30 puts the next request
         * 1,800,000 ms after toDay.
         */
        fun closedWithDelay(minutes: Int, toDay: Date = current.date()): Closed {
            return Closed(
                requestNextAt = Date(
                    toDay.time + minutesToMillis(minutes)
                )
            )
        }

        /**
         * A date one day before now, so requestNextAt is already in the past when built.
         */
        fun closedWithRequestNextAtInThePast(): Closed {
            return Closed(
                requestNextAt = current.date().yesterday()
            )
        }
    }
}
