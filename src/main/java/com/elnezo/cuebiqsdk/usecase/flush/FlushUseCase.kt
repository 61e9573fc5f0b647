/*
 * Reads the stored SDK status, then checks in turn the buffer size, whether collection is allowed,
 * the flush state and the advertising id. When all pass, it marks the flush pending, builds the
 * track request, sends it through SyncTrackClient and removes the sent points. Each failed check
 * returns its own ElnezoError without touching the stored state. Once pending has been written,
 * the chain ends in ended or retrying.
 */
package com.elnezo.cuebiqsdk.usecase.flush

import com.elnezo.cuebiqsdk.api.SyncTrackClient
import com.elnezo.cuebiqsdk.api.rawserver.request.TrackRequestRaw
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.discardError
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.canCollect
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.flush.FlushStateKt
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.utils.logger.logger

/**
 * Sends the buffered points to the server and takes the sent ones out of the buffer.
 */
internal data class FlushUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val trackClient: SyncTrackClient
) {
    /**
     * Flushes once the buffer holds at least minBufferSize points (any point when forced), while
     * collection is allowed, the flush state lets it and the advertising id is available. A failed
     * send keeps the points and sets the flush state to retrying.
     */
    fun flushIfNeeded(force: Boolean = false): QTry<Unit, ElnezoError> {
        // A failure to read the status is logged and reported as an accessor error.
        val sdkStatus = sdkStatusAccessor.get().logError().success()
            ?: return QTry.failure(ElnezoError.accessor())

        val points = sdkStatus.infoList.list
        // Example: with minBufferSize 50 and 30 buffered points there is no flush, unless force
        // lowers the threshold to 1.
        val minBufferSize = if (force) 1 else sdkStatus.settings.sdkSettings.minBufferSize
        if (points.isEmpty() || points.size < minBufferSize) return QTry.failure(ElnezoError.paramNotChanged("buffer"))
        if (!sdkStatus.canCollect()) return QTry.failure(ElnezoError.cannotCollect())
        if (!FlushStateKt.canFlush(sdkStatus.flushState)) return QTry.failure(ElnezoError.paramNotChanged("flushState"))
        val gaid = sdkStatus.consent.gaid as? GAID.Available
            ?: return QTry.failure(ElnezoError.gaidUnavailable())
        val appKey = sdkStatus.settings.appSettings.appKey

        // Only the snapshot read above is sent; points arriving after this write are not part of
        // this request.
        SDKStatusAccessorKt.modify(sdkStatusAccessor) { it.copy(flushState = FlushState.pending()) }
        logger.info("flush started: ${points.size} points")

        return TrackRequestRaw.buildIfPossibleFrom(appKey, sdkStatus.infoList, gaid)
            .flatMap { trackClient.executeCall(appKey, it) }
            .flatMap {
                // Points collected while the request ran stay in the buffer.
                SDKStatusAccessorKt.modify(sdkStatusAccessor) {
                    // List minus removes every element equal to one that was sent, so a buffer of
                    // A, B and C, with A and B sent, keeps C.
                    it.copy(infoList = InfoList(it.infoList.list - points), flushState = FlushState.ended())
                }.discardError()
            }
            .onSuccess {
                currentContextual.testLogger().logInfo("flush done: ${points.size} points sent")
            }
            .onFailure { error ->
                logger.error("flush failed with: ${error.message}", error)
                // Runs when building, sending or the final write fails, so any of these failures
                // leaves the state at retrying.
                SDKStatusAccessorKt.modify(sdkStatusAccessor) { it.copy(flushState = FlushState.retrying()) }
            }
    }

    companion object {
        /**
         * Built once, on first access, from the standard accessor and client.
         */
        val standard by lazy {
            FlushUseCase(
                sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                trackClient = SyncTrackClient.standard
            )
        }
    }
}
