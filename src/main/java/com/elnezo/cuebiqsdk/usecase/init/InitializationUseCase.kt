/*
 * Runs the SDK startup sequence as one QTry chain. It reads the stored SDK status, rejects
 * unsupported OS versions, resolves and persists the app key, then refreshes GAID, migration,
 * server init, coverage and settings before starting or stopping collection. Shared state lives
 * behind the SDKStatusAccessor and is read again after the steps that write it. Collaborators come
 * in through the constructor, and the companion wires the default instances.
 */
package com.elnezo.cuebiqsdk.usecase.init

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.discardError
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.settings.updateAppKey
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.usecase.init.coverage.CoverageOperator
import com.elnezo.cuebiqsdk.usecase.init.gaid.RetrieveAndUpdateGAID
import com.elnezo.cuebiqsdk.usecase.init.migration.MigrationOperator
import com.elnezo.cuebiqsdk.usecase.init.sdksettings.SettingsSDKOperator
import com.elnezo.cuebiqsdk.usecase.init.syncwithserver.UpdateServerInit
import com.elnezo.cuebiqsdk.utils.logger.logger

/**
 * Holds no state of its own, only the injected operators, so tests can build it with substitutes
 * instead of using the standard instance.
 */
internal data class InitializationUseCase(
        private val sdkStatusAccessor: SDKStatusAccessor,
        private val migrationOperator: MigrationOperator,
        private val updateServerInit: UpdateServerInit,
        private val coverageOperator: CoverageOperator,
        private val retrieveAndUpdateGAID: RetrieveAndUpdateGAID,
        private val attachDetachReceiverOperator: AttachDetachReceiverOperator,
        private val settingsSDKOperator: SettingsSDKOperator
) {

    /**
     * Steps run in a fixed order: the stored key must be persisted before migration and coverage
     * read it back from the status, and coverage must be refreshed before it is checked.
     */
    fun executeInitialization(): QTry<Unit, ElnezoError> {
        // If the status cannot be read, the error is logged and initialization stops with an
        // accessor error before any other check.
        val currentAccessor = sdkStatusAccessor.get()
                .logError()
                .success()
                ?: return QTry.failure(ElnezoError.accessor())

        // The OS check comes before app key resolution, so an unsupported device fails even when a
        // key is present.
        if (!currentAccessor.settings.sdkSettings.isCurrentOSVersionSupported()) {
            logger
                    .warn("init failed due to min OS version requirement")
            return QTry.failure(ElnezoError.osVersionNotSupported())
        }

        // Typed with String as the success type so it can stand in for the successful key branch
        // below.
        fun failureInit() = QTry.failure<String, ElnezoError>(ElnezoError.missingAppKey())

        // get from contextual, falling back to the stored app key
        val newAppKey: String? = currentContextual.appKey
            .invoke()
            .takeIf { !it.isNullOrEmpty() }
            ?: let {
                // Empty and null count as missing for both sources: a contextual "" with a stored
                // "abc" yields "abc", and "" in both yields the missing app key failure.
                currentAccessor.settings.appSettings
                        .appKey
                        .takeIf { !it.isNullOrEmpty() }
            }

        return (newAppKey?.let { QTry.success<String, ElnezoError>(it) }
                ?: failureInit())
                .onFailure { exc ->

                    current.publisherLogger.invoke().error("AppKey must not be null." +
                            " Did you forget to add it in your AndroidManifest as metadata?", exc)

                }.flatMap { newAppKey ->

                    SDKStatusAccessorKt.modify(sdkStatusAccessor) { current ->
                        current.copy(settings = current.settings.updateAppKey(newAppKey))
                    }

                }.onFailure { exc ->

                    current.publisherLogger.invoke().error("failed to persist appKey", exc)

                }.onSuccess {

                    // This message is logged once the key is persisted, before the GAID, migration
                    // and coverage steps have run.
                    current.publisherLogger.invoke()
                            .info("ElnezoSDK v" + current.elnezoSDKVersion.invoke() +
                                    " initialized successfully!")

                }.flatMap {

                    retrieveAndUpdateGAID.retrieveAndUpdate()

                }.flatMap {
                    // Reads the status again so the following steps see the app key just written
                    // and any changes from the GAID step.
                    sdkStatusAccessor.get()
                }.onSuccess { currentSdkStatus ->

                    migrationOperator.migrate(currentSdkStatus.settings.appSettings.appKey)
                    // Runs inside onSuccess, so neither this result nor the migration result can
                    // stop the chain.
                    updateServerInit.updateIfNeeded()

                }.flatMap { currentSdkStatus ->

                    coverageOperator.updateCoverageIfPossible(
                            currentSdkStatus.settings.appSettings.appKey)
                            .discardError()

                }.flatMap {

                    // Reads the status once more so the coverage check below sees the value that
                    // was just refreshed.
                    sdkStatusAccessor.get()

                }.filterOr(
                        predicate = { it.consent.coverage is Coverage.Open },
                        failureResult = { ElnezoError.coverageClosed() }

                ).flatMap {
                    // Reached only when coverage is Open; a closed coverage turns into the
                    // coverageClosed failure instead.
                    settingsSDKOperator.checkIfUpdateSettings().discardError()
                }.onSuccess {
                    // Called only at the end of a chain in which every earlier step succeeded.
                    attachDetachReceiverOperator.startOrStopCollection()
                }.onFailure { e ->
                    logger
                            .error("Initialization UseCase failed", e)
                    // The same failure also goes to the contextual test logger, in addition to the
                    // SDK logger.
                    currentContextual.testLogger
                            .invoke().logRelevantError("Initialization UseCase failed", e)
                }
    }

    companion object {

        /**
         * Built lazily on first access, so the standard collaborators are not resolved until
         * initialization is first requested.
         */
        val standard by lazy {

            InitializationUseCase(
                    sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                    migrationOperator = MigrationOperator.standard,
                    updateServerInit = UpdateServerInit.standard,
                    coverageOperator = CoverageOperator.standard,
                    retrieveAndUpdateGAID = RetrieveAndUpdateGAID.standard,
                    attachDetachReceiverOperator = AttachDetachReceiverOperator.standard,
                    settingsSDKOperator = SettingsSDKOperator.standard
            )
        }
    }

}
