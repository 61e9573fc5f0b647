/*
 * Moves stored SDK state from an older model into the current SDK status, once per migration
 * version. It reads the current status and returns early if its migration version already matches
 * the model's. Otherwise it sends any pending payload through the client and merges the model's
 * collection flag, GDPR answer and coverage into the consent. It then writes the status stamped
 * with the model's version, and clears the old preferences only if that write succeeds.
 * `getMigrationModel` is invoked three times per run, twice only for logging, so any work it does
 * is repeated.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import com.elnezo.cuebiqsdk.api.AsyncMigrationClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.setCollectionEnabledToIfChanged
import com.elnezo.cuebiqsdk.storage.SharedPreferenceKey
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.storage.sharedPreferenceAccessor
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.MigrationInfoListRawV1
import com.elnezo.cuebiqsdk.utils.logger.Logger
import com.elnezo.cuebiqsdk.utils.logger.logger

internal data class MigrationOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val migrationSyncClient: AsyncMigrationClient,
    private val getMigrationModel: () -> MigrationModel,
    private val clearOldSharedPref: () -> Unit
) {

    fun migrate(
        appKey: String
    ): QTry<Unit, ElnezoError> {
        logger.info("start migration use case: ${getMigrationModel()}")

        // If the status cannot be read, the failure is logged and turned into an accessor error,
        // and nothing else runs.
        val oldStatus: SDKStatus = sdkStatusAccessor.get().logError().success()
            ?: return QTry.failure(ElnezoError.accessor())

        val migrationModel: MigrationModel = getMigrationModel()
        // Equal versions (for example both 2) mean the migration already ran: no flush, no write
        // and no clearing happen.
        if (oldStatus.settings.appSettings.migrationVersion == migrationModel.migrationVersion) {
            logger.info("migration not needed")
            return QTry.Success(Unit)
        }

        logger.info("continue migration: ${getMigrationModel()}")

        // The payload is sent before the status write and its outcome is not checked, so the write
        // goes ahead either way.
        migrationModel.payloadToBeFlushed?.let {
            migrationSyncClient.executeCall(it, appKey)
        }

        val newConsentFromMigration =
            // only if changed :)
            migrationModel.collectionEnabled?.let {
                // A null `collectionEnabled` keeps the existing consent unchanged.
                oldStatus.consent.setCollectionEnabledToIfChanged(it)
            } ?: oldStatus.consent

        // Each consent step builds on the previous result, in a fixed order: collection flag, then
        // regulation answer, then coverage.
        val newConsentFromGdpr = newConsentFromMigration
            .updateRegulationConsentIfNeededFromMigration(migrationModel.gdprConsent)

        val newConsentFromCoverage = newConsentFromGdpr
            .updateCoverageFromMigration(migrationModel.coverageStatus)

        // finally do the migration
        val result = SDKStatusAccessorKt.modify(sdkStatusAccessor) {
            // The stored info list is replaced only when the model carries `payloadToMigrate`.
            // Stamping the version makes the next call to `migrate` return early.
            it.copy(
                consent = newConsentFromCoverage,
                infoList = migrationModel.payloadToMigrate ?: it.infoList,
                settings = it.settings.copy(
                    appSettings = it.settings.appSettings.copy(
                        migrationVersion = migrationModel.migrationVersion
                    )
                )
            )
        }

        // Runs only when the write succeeded, wiping the old preferences the model was read
        // from.
        if (result.success() != null) {
            clearOldSharedPref()
        }

        // The write result is returned as is, so a failed write reaches the caller and the old
        // preferences stay in place.
        return result
    }

    companion object {
        /**
         * Built once, on first access, from whatever `currentContextual` and `current` provide at
         * that moment.
         */
        val standard by lazy {
            val sharedPreferenceAccessor =
                sharedPreferenceAccessor(
                    sharedPreferences = currentContextual.sharedPreference(),
                    resourceKey = SharedPreferenceKey.Payload,
                    conversion = MigrationInfoListRawV1.conversion,
                    jsonParser = current.jsonParserForRaw(),
                    modelClassType = MigrationInfoListRawV1::class.java
                )

            MigrationOperator(
                sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                migrationSyncClient = AsyncMigrationClient.Companion_2.getStandard(),
                getMigrationModel = DirtyMigration.INSTANCE.getMigrationModel(
                    sharedPreferenceAccessor,
                    currentContextual.sharedPreference(),
                    currentContextual.obscuredSharedPreference()
                ),
                clearOldSharedPref = {
                    currentContextual.obscuredSharedPreference().edit().clear().apply()
                    currentContextual.sharedPreference().edit().clear().apply()
                }
            )
        }
    }
}
