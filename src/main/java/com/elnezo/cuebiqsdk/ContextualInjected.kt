/*
 * Bundles a provider for each cached piece of SDK state, each one a lambda that returns a
 * CacheStorage. It also builds a default set stored in the app's internal files directory.
 * setStandard puts that default into the shared arCurrentInjected reference only when that
 * reference is still null. The first set installed wins, and later calls leave it unchanged.
 */
package com.elnezo.cuebiqsdk

import android.content.Context
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.CacheStorage
import com.elnezo.cuebiqsdk.EnvironmentKt.arCurrentInjected

/**
 * Each field is a function rather than a storage, so callers fetch a storage when they need it.
 * The default set returns the same instance on every call.
 */
data class ContextualInjected(
    val coverageStorage: () -> CacheStorage<Coverage>,
    val collectionStatusStorage: () -> CacheStorage<CollectionStatus>,
    val gaidStorage: () -> CacheStorage<GAID>,
    val regulationConsentStorage: () -> CacheStorage<RegulationConsent>,
    val infoListStorage: () -> CacheStorage<InfoList>,
    val settingsStorage: () -> CacheStorage<Settings>,
    val serverSyncStatusStorage: () -> CacheStorage<ServerSynchronizationStatus>,
    val flushStateStorage: () -> CacheStorage<FlushState>,
    val collectionReceiverStatusStorage: () -> CacheStorage<CollectionReceiverStatus>
) {

    companion object {

        private fun createStandard(context: Context): ContextualInjected {
            val documentsDir = context.filesDir
            // CacheStorage is Java: its static Companion field holds the factories.
            val storages: CacheStorage.Companion = CacheStorage.Companion

            // All nine storages are created once here and captured by the lambdas below. Repeated
            // calls through one ContextualInjected therefore share them.
            val coverageStorage = storages.coverage(documentsDir)
            val collectionStatusStorage = storages.collectionStatus(documentsDir)
            val gaidStorage = storages.gaid(documentsDir)
            val regulationConsentStorage = storages.regulationConsent(documentsDir)
            val infoListStorage = storages.buffer(documentsDir)
            val settingsStorage = storages.settings(documentsDir)
            val serverSyncStatusStorage = storages.serverSynchronization(documentsDir)
            val flushStateStorage = storages.flushState(documentsDir)
            val collectionReceiverStatusStorage = storages.collectionReceiverStatus(documentsDir)

            return ContextualInjected(
                coverageStorage  = { coverageStorage },
                collectionStatusStorage = { collectionStatusStorage },
                gaidStorage = { gaidStorage },
                regulationConsentStorage = { regulationConsentStorage },
                infoListStorage = { infoListStorage },
                settingsStorage = { settingsStorage },
                serverSyncStatusStorage = { serverSyncStatusStorage },
                flushStateStorage = { flushStateStorage },
                collectionReceiverStatusStorage = { collectionReceiverStatusStorage }
            )
        }

        fun setStandard(context: Context) {
            // createStandard runs before the compare. Every call builds a full set of storages,
            // and the new set is discarded when an instance is already installed.
            arCurrentInjected.compareAndSet(null, createStandard(context))
        }
    }
}
