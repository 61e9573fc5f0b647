@file:JvmName("ConsentKt")

package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.current

/**
 * Given a consent it return the consent with updated flag regarding regulation consent sent.
 * If regulation consent is present with this function it is possible to reset the flag obtaining
 * the same consent with regulationConsentIsSynced now set to [regulationConsentIsSynced]
 */
internal fun Consent.changeRegulationSentStatusIfPossibleTo(
    regulationConsentIsSynced: Boolean
): Consent {
    // NeverAnswered has no answer whose sync flag could be tracked, so the consent is returned
    // unchanged.
    return when (regulation.regulationStatus) {
        is RegulationStatus.NeverAnswered -> this
        is RegulationStatus.Answered -> {
            this.copy(serverSynchronizationStatus = serverSynchronizationStatus.copy(
                regulationConsentIsSynced = regulationConsentIsSynced
            ))
        }
    }
}

/**
 * Given a saved consent it returns true if it is allowed to collect/sync data.
 * For data collection to be allowed the following two conditions need to be satisfied:
 *   * [Coverage] needs to be [Coverage.Open].
 *   * One of the following sentences is verified:
 *      * User has accepted the regulation consent.
 *      * [PrivacyApplicability] is [PrivacyApplicability.NotApplicable] and the user
 *      never answered the regulation consent.
 */
internal fun Consent.isCollectionAllowedByRegulation(): Boolean {

    fun dataCollectionAccordingToRegulationConsent(): Boolean {
        return when (regulation.regulationStatus) {
            is RegulationStatus.NeverAnswered -> true
            is RegulationStatus.Answered -> return regulation.isAccepted
        }
    }

    // Closed coverage always blocks collection, whatever the regulation answer.
    return when (val coverage = coverage) {
        is Coverage.Open -> when (coverage.privacyApplicability) {
            // Under Applicable the NeverAnswered fallback does not apply; only isAccepted
            // decides.
            PrivacyApplicability.Applicable -> regulation.isAccepted
            PrivacyApplicability.NotApplicable -> dataCollectionAccordingToRegulationConsent()
        }
        is Coverage.Closed -> false
    }
}

/**
 * Returns null if the regulation consent is present but it was sent successfully before (see
 * [ServerSynchronizationStatus.regulationConsentIsSynced]) otherwise it return the regulation
 * consent (if present)
 */
internal fun Consent.regulationConsentToSend(): RegulationStatus.Answered? {
    return when (regulation.regulationStatus) {
        is RegulationStatus.NeverAnswered -> null
        is RegulationStatus.Answered -> {
            // The answer is returned only while unsynced; once regulationConsentIsSynced is true
            // this yields null.
            if (!serverSynchronizationStatus.regulationConsentIsSynced) {
                regulation.regulationStatus
            } else {
                null
            }
        }
    }
}

private fun RegulationStatus.Answered.representsDifferentConsentValue(
    otherAnswer: RegulationStatus.Answered
): Boolean {
    fun sameAnswerType() = answerType == otherAnswer.answerType
    fun sameConsentText() = metadata.consentText == otherAnswer.metadata.consentText
    fun sameFlow() = metadata.consentFlow == otherAnswer.metadata.consentFlow
    // The answer date is not compared, so re-answering with the same type, text and flow counts as
    // unchanged.
    return !(sameAnswerType() && sameConsentText() && sameFlow())
}

/**
 * If [isCollectionEnabled] is different from the one inside the current consent it create a new
 * consent where [CollectionStatus.changedAt] is updated to keep track of the last time it changed
 * otherwise the returned consent is the one on which its called
 */
fun Consent.setCollectionEnabledToIfChanged(isCollectionEnabled: Boolean): Consent {

    // An unchanged value returns this, so changedAt keeps the time of the last real change.
    if (!(this.collectionStatus.isCollectionEnabled == isCollectionEnabled)) {
        return this.copy(collectionStatus = CollectionStatus(
            isCollectionEnabled = isCollectionEnabled,
            changedAt = current.date()
        ))
    }

    return this
}

internal fun Consent.updateLocationStatus(
    locationStatus: LocationStatus.Known
): Consent {
    return this.copy(serverSynchronizationStatus = serverSynchronizationStatus.copy(
        locationStatus = locationStatus
    ))
}

internal fun Consent.updateRegulationConsent(
    accepted: Boolean,
    consentFlow: ElnezoSDK.RegulationConsentFlow,
    consentText: String
): Consent {

    val accessTimeValue = RegulationStatus.Answered(
        answerType =
            if (accepted) {
                RegulationStatus.AnswerType.Granted
            } else {
                RegulationStatus.AnswerType.Denied
            },
        metadata =
        RegulationMetadata(consentText, consentFlow, current.date())
    )

    // A first answer always replaces; otherwise only a different type, text or flow does.
    val shouldReplaceSavedConsent = when (regulation.regulationStatus) {
        is RegulationStatus.NeverAnswered -> true
        is RegulationStatus.Answered -> regulation
            .regulationStatus
            .representsDifferentConsentValue(accessTimeValue)
    }

    // A replaced answer is marked unsynced so regulationConsentToSend returns it again; an equal
    // answer keeps its original date and sync flag.
    return if (shouldReplaceSavedConsent) {
        this.copy(regulation = RegulationConsent(
            regulationStatus = accessTimeValue
        ), serverSynchronizationStatus = serverSynchronizationStatus
            .copy(regulationConsentIsSynced = false)
        )
    } else {
        this
    }
}

/**
 * Updates the saved GAID with [newGaid] when the saved one is unavailable or differs in value or status.
 */
internal fun Consent.updatingGAIDIfNeeded(newGaid : GAID.Available) : Consent{

    return when(val savedGaid = this.gaid){
        is GAID.Unavailable -> updatingWhenSavedGAIDIsUnavailable(newGaid)
        is GAID.Available ->
            updatingWhenSavedGAIDIsAvailable(
                savedGAID = savedGaid,
                newGAID = newGaid
            )
    }
}

/**
 * Returns the same saved consent with [ServerSynchronizationStatus.syncGAID] set to sent
 */
internal fun Consent.updatingSyncedGAIDToSent(): Consent {
    return this.copy(
        serverSynchronizationStatus = serverSynchronizationStatus.copy(
            syncGAID = SyncGAID.Sent
        ))
}

private fun Consent.updatingWhenSavedGAIDIsAvailable(
    savedGAID: GAID.Available,
    newGAID: GAID.Available
): Consent {

    return when {
        // The id is checked before the status. A new id resets the other sync fields and keeps the
        // previous id so both can be sent.
        newGAID.gaid != savedGAID.gaid ->
            this.copy(
                gaid = newGAID,
                serverSynchronizationStatus = serverSynchronizationStatus.resetValueButSyncGAID(
                    SyncGAID.PreviousAndCurrentShouldBeSend(
                        previousGaid = savedGAID.gaid
                    )
                )
            )
        // Same id with only the status changed: just the current id needs sending, and the other
        // sync fields are kept.
        newGAID.status != savedGAID.status ->
            this.copy(
                gaid = newGAID,
                serverSynchronizationStatus = serverSynchronizationStatus.copy(
                    syncGAID = SyncGAID.CurrentShouldBeSend
                ))
        else -> this
    }
}

/**
 * With no saved id there is no previous one to report, so the sync status is reset and only the
 * current id is sent.
 */
private fun Consent.updatingWhenSavedGAIDIsUnavailable(newGaid: GAID.Available): Consent {
    return this.copy(
        gaid = newGaid,
        serverSynchronizationStatus = serverSynchronizationStatus.resetValueButSyncGAID(
            SyncGAID.CurrentShouldBeSend
        )
    )
}
