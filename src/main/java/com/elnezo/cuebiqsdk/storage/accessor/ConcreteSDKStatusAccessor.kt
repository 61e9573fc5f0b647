/*
 * Builds one SDKStatus snapshot from nine separate cache storages, and writes a snapshot back by
 * splitting it across the same storages. Reads take the read side of the shared lock and writes
 * take the write side, so a get never runs between two of a set's writes, while several gets can
 * run together. The storages are obtained by calling the supplied functions on every access
 * instead of being kept. Both methods turn thrown exceptions into QTry failures and log them.
 */
package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.flatten
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.CacheStorage
import com.elnezo.cuebiqsdk.utils.logger.Logger
import com.elnezo.cuebiqsdk.utils.logger.logger
import java.util.concurrent.locks.ReadWriteLock
import kotlin.concurrent.withLock

/**
 * Each constructor function supplies one part of SDKStatus, and get and set use the same nine
 * storages.
 */
internal data class ConcreteSDKStatusAccessor(
        private val lock: ReadWriteLock,
        private val gaidStorage: () -> CacheStorage<GAID>,
        private val regulationConsentStorage: () -> CacheStorage<RegulationConsent>,
        private val serverSynchronizationStatusStorage: () -> CacheStorage<ServerSynchronizationStatus>,
        private val coverageStorage: () -> CacheStorage<Coverage>,
        private val collectionStatusStorage: () -> CacheStorage<CollectionStatus>,
        private val infoListStorage: () -> CacheStorage<InfoList>,
        private val settingsStorage: () -> CacheStorage<Settings>,
        private val flushStateStorage: () -> CacheStorage<FlushState>,
        private val collectionReceiverStorage: () -> CacheStorage<CollectionReceiverStatus>
) : SDKStatusAccessor {

    /**
     * Reads currentValue from each storage, grouping the five consent parts into Consent and
     * adding the other four parts directly.
     */
    override fun get(): QTry<SDKStatus, ElnezoError> {
        return QTry.catching {
            // The read lock waits for any set in progress, so the result does not mix values from
            // before and after a write.
            lock.readLock().withLock {
                SDKStatus(
                        Consent(
                                gaid = gaidStorage().currentValue,
                                coverage = coverageStorage().currentValue,
                                regulation = regulationConsentStorage().currentValue,
                                serverSynchronizationStatus = serverSynchronizationStatusStorage().currentValue,
                                collectionStatus = collectionStatusStorage().currentValue
                        ),
                        infoList = infoListStorage().currentValue,
                        flushState = flushStateStorage().currentValue,
                        settings = settingsStorage().currentValue,
                        receiverStatus = collectionReceiverStorage().currentValue
                )
            }
        }.onFailure {
            logger.error("StatusAccessor get failed with: ${it.message}", it)
        }
    }

    /**
     * Fails if any of the nine writes fails, and the failure carries all of their errors merged
     * together.
     */
    override fun set(sdkStatus: SDKStatus): QTry<Unit, ElnezoError> {
        return QTry.catching {
            // Holding the write lock keeps get out until all nine writes have run, even when some
            // of them fail.
            lock.writeLock().withLock {
                // Writes every part of the status, merging the errors of the failed writes
                QTry.zipMerge(
                        gaidStorage().write(sdkStatus.consent.gaid),
                        regulationConsentStorage().write(sdkStatus.consent.regulation),
                        serverSynchronizationStatusStorage().write(sdkStatus.consent.serverSynchronizationStatus),
                        coverageStorage().write(sdkStatus.consent.coverage),
                        collectionStatusStorage().write(sdkStatus.consent.collectionStatus),
                        infoListStorage().write(sdkStatus.infoList),
                        flushStateStorage().write(sdkStatus.flushState),
                        settingsStorage().write(sdkStatus.settings),
                        collectionReceiverStorage().write(sdkStatus.receiverStatus),
                        { e1: ElnezoError, e2: ElnezoError -> e1.merge(e2) }
                ).ignoreSuccessValue()
            }
        }.onFailure {
            // This runs before flatten, so it logs only exceptions caught by catching. Errors
            // merged from the writes stay inside the success value and reach the caller through
            // flatten without being logged here.
            logger.error("StatusAccessor set failed with: ${it.message}", it)
        }.flatten()
    }

}
