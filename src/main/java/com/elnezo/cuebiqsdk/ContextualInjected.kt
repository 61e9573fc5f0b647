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
 * Holds a provider function for each cache storage instead of the storage itself.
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
            // All storages are rooted in the app's private files directory.
            val documentsDir = context.filesDir

            val coverageStorage = CacheStorage.coverage(documentsDir)
            val collectionStatusStorage = CacheStorage.collectionStatus(documentsDir)
            val gaidStorage = CacheStorage.gaid(documentsDir)
            val regulationConsentStorage = CacheStorage.regulationConsent(documentsDir)
            val infoListStorage = CacheStorage.buffer(documentsDir)
            val settingsStorage = CacheStorage.settings(documentsDir)
            val serverSyncStatusStorage = CacheStorage.serverSynchronization(documentsDir)
            val flushStateStorage = CacheStorage.flushState(documentsDir)
            val collectionReceiverStatusStorage = CacheStorage.collectionReceiverStatus(documentsDir)

            // Each lambda captures a storage built once above, so every call to a provider returns
            // that same instance rather than a new one.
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
            // Only the first call installs a value, and later calls keep the existing one.
            // createStandard still runs on every call, because the argument is evaluated before
            // the swap.
            arCurrentInjected.compareAndSet(null, createStandard(context))
        }
    }
}
