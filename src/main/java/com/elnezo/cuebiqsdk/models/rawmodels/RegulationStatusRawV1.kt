/*
 * Defines the stored v1 consent status: either never answered, or answered with an answer type and
 * metadata. subtype gives each case a fixed name for JSON serialization.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

internal sealed class RegulationStatusRawV1 : JsonSerializable {

    override val subtype: String
        get() = when(this) {
            NeverAnswered -> "neverAnswered"
            is Answered -> "answered"
        }

    object NeverAnswered : RegulationStatusRawV1() {

        // Equal to any instance of the same class, not only to this singleton
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null other gives a null javaClass, which never equals the class, so the result is
            // false.
            return NeverAnswered::class.java == other?.javaClass
        }

        /**
         * The hash matches equals because it depends only on the class.
         */
        override fun hashCode(): Int = NeverAnswered::class.java.hashCode()
    }

    data class Answered(
        val answerType: AnswerTypeRawV1,
        val metadata: RegulationMetadataRawV1
    ) : RegulationStatusRawV1()

    enum class AnswerTypeRawV1 {
        Granted,
        Denied;

        companion object {

            /**
             * The when covers both domain answer types, so a new one fails to compile here.
             */
            fun fromModel(answerType: RegulationStatus.AnswerType): AnswerTypeRawV1 =
                when(answerType) {
                    RegulationStatus.AnswerType.Granted -> Granted
                    RegulationStatus.AnswerType.Denied  -> Denied
                }
        }
    }
}
