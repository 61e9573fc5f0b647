/*
 * Holds a Coverage as one of two raw variants, Open with a raw privacy applicability and Closed
 * with the date of the next request. toModel, fromModel and the paired conversion map each variant
 * to its model counterpart and back.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

internal sealed class CoverageRawV1: JsonSerializable {

    data class Open(val privacyApplicability: PrivacyApplicabilityRawV1) : CoverageRawV1()

    data class Closed(val requestNextAt: Date) : CoverageRawV1()

    /**
     * Each variant maps to its own lowercase tag. Because this when and the two below are
     * exhaustive over the sealed class, a new variant will not compile until every one of them
     * handles it.
     */
    override val subtype: String
        get() =
            when (this) {
                is Closed -> "closed"
                is Open -> "open"
            }

    fun toModel(): Coverage =
        when (this) {
            is CoverageRawV1.Open -> Coverage.Open(privacyApplicability.toModel())
            is CoverageRawV1.Closed -> Coverage.Closed(requestNextAt)
        }

    companion object {

        val conversion: Conversion<CoverageRawV1, Coverage> =
            Conversion(CoverageRawV1::toModel, CoverageRawV1::fromModel)

        /**
         * For Open, the nested value is converted by PrivacyApplicabilityRawV1.fromModel. For
         * Closed, the Date is passed through as it is.
         */
        fun fromModel(coverage: Coverage): CoverageRawV1 =
            when (coverage) {
                is Coverage.Open ->
                    CoverageRawV1.Open(
                        PrivacyApplicabilityRawV1.fromModel(coverage.privacyApplicability))
                is Coverage.Closed -> CoverageRawV1.Closed(coverage.requestNextAt)
            }
    }

}
