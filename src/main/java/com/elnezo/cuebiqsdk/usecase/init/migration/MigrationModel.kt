/*
 * Groups the inputs a migration carries: optional payloads, the collection flag, the old consent
 * answer and coverage.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

internal data class MigrationModel(
    val payloadToBeFlushed: String?,
    val payloadToMigrate: InfoList?,
    val collectionEnabled: Boolean?,
    val gdprConsent: OldGdprConsentStatus,
    val coverageStatus: OldCoverage
) {
    /**
     * As a body property it is excluded from equals, hashCode, copy and toString.
     */
    val migrationVersion = 1

    enum class OldGdprConsentStatus { NeverAnswered, Granted, Denied }
}
