/*
 * The storage twin of GAID, with the same two variants. conversion pairs toModel and fromModel,
 * which map field for field, so a round trip returns an equal GAID.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion

/**
 * Raw of [GAID]
 */
internal sealed class GAIDRawV1 : JsonSerializable {

    /**
     * These texts are written as the subtype of each variant, so renaming one changes the name
     * stored JSON uses for it.
     */
    override val subtype: String
        get() = when (this) {
            is Available -> "available"
            is Unavailable -> "unavailable"
        }

    data class Available(val gaid: String, val status: GAID.Status) : GAIDRawV1()

    object Unavailable : GAIDRawV1()

    fun toModel(): GAID = when (this) {
        is Available -> GAID.Available(gaid, status)
        is Unavailable -> GAID.Unavailable
    }

    companion object {
        val conversion: Conversion<GAIDRawV1, GAID> = Conversion(GAIDRawV1::toModel, GAIDRawV1::fromModel)

        fun fromModel(gaid: GAID): GAIDRawV1 = when (gaid) {
            is GAID.Available -> Available(gaid.gaid, gaid.status)
            is GAID.Unavailable -> Unavailable
        }
    }
}
