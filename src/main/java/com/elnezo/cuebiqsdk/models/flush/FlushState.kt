/*
 * Represents a flush as ended, pending until a deadline, or retrying at a later time; the
 * companion factories build the timed states from the shared current clock, so each call yields a
 * fresh deadline.
 */
package com.elnezo.cuebiqsdk.models.flush

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.extension.addHours
import com.elnezo.cuebiqsdk.kotlinfeat.extension.addSeconds
import java.util.Date

/**
 * The state of a flush.
 */
sealed class FlushState {
    object Ended : FlushState()

    data class Pending(
        /**
         * The time at which the pending state must be ended
         */
        val mustBeEndedAt: Date
    ) : FlushState()

    data class Retrying(val retryAt: Date) : FlushState()

    companion object {
        private const val defaultPendingSeconds = 10L

        fun ended(): FlushState {
            return Ended
        }

        fun pending() : FlushState {
            val mustBeEnded : Date = current.date().addSeconds(defaultPendingSeconds)
            return Pending(mustBeEnded)
        }

        fun retrying() : FlushState {
            // Adds a whole-hour delay, drawn from current.randomNumberBetween(1,7), to the current
            // time.
            val retryAt : Date = current.date().addHours(current.randomNumberBetween(1,7))
            return Retrying(retryAt)
        }
    }


}
