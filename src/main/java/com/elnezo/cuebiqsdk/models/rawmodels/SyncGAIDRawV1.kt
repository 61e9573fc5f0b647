/*
 * The storage form of the GAID sync state, in four variants; only PreviousAndCurrentShouldBeSend
 * carries data, the earlier id as text.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

/**
 * Raw of [com.elnezo.cuebiqsdk.models.consent.SyncGAID]
 */
internal sealed class SyncGAIDRawV1 : JsonSerializable {

    /**
     * The when must name every variant, so a new variant needs its own subtype text here.
     */
    override val subtype: String
        get() = when (this) {
            is NeverSent -> "neverSent"
            is PreviousAndCurrentShouldBeSend -> "previousAndCurrentShouldBeSend"
            is CurrentShouldBeSend -> "currentShouldBeSend"
            is Sent -> "sent"
        }

    data object NeverSent : SyncGAIDRawV1()

    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SyncGAIDRawV1()

    data object CurrentShouldBeSend : SyncGAIDRawV1()

    data object Sent : SyncGAIDRawV1()
}
