/*
 * Reduces a regulation status to one accepted flag: only an answered status whose answer is
 * granted counts as accepted.
 */
package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.models.consent.RegulationStatus.AnswerType.Denied
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus.AnswerType.Granted
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus.Answered
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus.NeverAnswered

data class RegulationConsent(val regulationStatus: RegulationStatus) {
    /**
     * Set once at construction; never answering counts the same as denying.
     */
    val isAccepted: Boolean = when (regulationStatus) {
        NeverAnswered -> false
        is Answered -> when (regulationStatus.answerType) {
            Granted -> true
            Denied -> false
        }
    }
}
