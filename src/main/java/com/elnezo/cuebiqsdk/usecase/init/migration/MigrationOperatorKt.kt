/*
 * Folds old-model consent values into a current `Consent` without overwriting answers the current
 * model already holds. Coverage is replaced only while the current coverage is Closed. The
 * regulation answer is taken only when the current one is NeverAnswered and the old one was
 * answered.
 */
@file:JvmName("MigrationOperatorKt")

package com.elnezo.cuebiqsdk.usecase.init.migration

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.PrivacyApplicability
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.updateRegulationConsent
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

private fun Boolean.privacyApplicabilityFromBoolean(): PrivacyApplicability {
    return if (this) PrivacyApplicability.Applicable
    else PrivacyApplicability.NotApplicable
}

internal fun Consent.updateCoverageFromMigration(coverage: OldCoverage): Consent {
    val newCoverage = when (coverage) {
        is OldCoverage.Known -> {
            // A Known, open coverage with `isGdpr` true becomes Open(Applicable), and with
            // `isGdpr` false becomes Open(NotApplicable). A Known closed coverage, or any other
            // case, becomes `closedWithRequestNextAtInThePast()`.
            if (coverage.isOpen) Coverage.Open(coverage.isGdpr.privacyApplicabilityFromBoolean())
            else Coverage.closedWithRequestNextAtInThePast()
        }
        else -> Coverage.closedWithRequestNextAtInThePast()
    }

    // An Open coverage is kept as is, so migration can only change a Closed one.
    return when (this.coverage) {
        is Coverage.Closed ->
            this.copy(coverage = newCoverage)
        is Coverage.Open ->
            this
    }
}

internal fun Consent.updateRegulationConsentIfNeededFromMigration(
    migrationGdpr: MigrationModel.OldGdprConsentStatus
): Consent {

    // Example: current NeverAnswered with old Granted gives accepted true, and with old Denied
    // gives false. An already answered current status stays unchanged.
    return if (
            this.regulation.regulationStatus is RegulationStatus.NeverAnswered
            && migrationGdpr != MigrationModel.OldGdprConsentStatus.NeverAnswered
    ) {
        // Migrated answers always get the CONSENT_NOTICE flow and an empty consent text.
        this.updateRegulationConsent(
            accepted = migrationGdpr == MigrationModel.OldGdprConsentStatus.Granted,
            consentFlow = ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE,
            consentText = ""
        )
    } else {
        this
    }
}
