/*
 * Models a regulation answer: either never answered, or answered as granted or denied together
 * with its metadata.
 */
package com.elnezo.cuebiqsdk.models.consent

sealed class RegulationStatus {
    object NeverAnswered : RegulationStatus()
    data class Answered(val answerType: AnswerType,
                        val metadata: RegulationMetadata) : RegulationStatus()

    enum class AnswerType {
        Granted,
        Denied
    }
}
