/*
 * Holds a flush state as Pending, Retrying or Ended, where the first two carry a Date and Ended
 * carries nothing. toModel and fromModel map each variant one to one onto FlushState, and
 * conversion pairs the two directions.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

internal sealed class FlushStateRawV1: JsonSerializable {

    object Ended : FlushStateRawV1() {

        // Equality by class, so any Ended instance counts as equal
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // If other is null, javaClass gives null, so the comparison returns false.
            return Ended::class.java == other?.javaClass
        }

        /**
         * This is consistent with equals, because every instance of the class shares the class's
         * hash.
         */
        override fun hashCode(): Int = Ended::class.java.hashCode()
    }

    data class Pending(val mustBeEndedAt: Date) : FlushStateRawV1()

    data class Retrying(val retryAt: Date) : FlushStateRawV1()

    override val subtype: String
        get() =
            when (this) {
                is Pending -> "pending"
                is Retrying -> "retrying"
                // Ended is matched with == instead of is, so the custom equals decides the match.
                Ended -> "ended"
            }

    fun toModel(): FlushState =
        when (this) {
            is Pending -> FlushState.Pending(mustBeEndedAt)
            is Retrying -> FlushState.Retrying(retryAt)
            Ended -> FlushState.Ended
        }

    companion object {

        val conversion: Conversion<FlushStateRawV1, FlushState> =
            Conversion(FlushStateRawV1::toModel, FlushStateRawV1::fromModel)

        fun fromModel(state: FlushState): FlushStateRawV1 =
            when (state) {
                is FlushState.Pending -> Pending(state.mustBeEndedAt)
                is FlushState.Retrying -> Retrying(state.retryAt)
                // FlushState.Ended is compared by value, not by type, and maps to the single raw
                // Ended object.
                FlushState.Ended -> Ended
            }
    }

}
