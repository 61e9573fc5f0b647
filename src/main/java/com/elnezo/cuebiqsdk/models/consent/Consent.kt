/*
 * Groups GAID, coverage, regulation answer, sync flags and collection status into one immutable
 * value.
 */
package com.elnezo.cuebiqsdk.models.consent

data class Consent(
    val gaid: GAID,
    val coverage: Coverage,
    val regulation: RegulationConsent,
    val serverSynchronizationStatus: ServerSynchronizationStatus,
    val collectionStatus: CollectionStatus
)
