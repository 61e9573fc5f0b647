/*
 * Pushes the stored advertising ID to the server when the stored sync marker says it is pending,
 * then records it as sent. updateServerIfNeeded reads the SDK status and picks a case from the
 * consent's GAID and its syncGAID marker. Each upload goes through send, which wraps the tracking
 * client's asynchronous call. Success callbacks are chained, so the stored marker changes only
 * after every upload in the chain has succeeded, and the caller hears the outcome through a single
 * onComplete callback.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.api.AsyncTrackingGAIDClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SyncGAID
import com.elnezo.cuebiqsdk.models.consent.updatingSyncedGAIDToSent
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt

data class GAIDServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val trackingGAIDClient: AsyncTrackingGAIDClient
) {
    /**
     * Uploads one ID with its status under the given app key and forwards the client's result to
     * onSuccess or onFailure. It returns before the call finishes.
     */
    internal fun send(
        gaidAvailable: GAID.Available,
        onSuccess: (Unit) -> Unit,
        onFailure: (ElnezoError) -> Unit,
        appKey: String
    ) {
        trackingGAIDClient.executeCall(gaidAvailable.gaid,
            gaidAvailable.status,
            appKey
        ) {
            it.onSuccess(onSuccess)
                .onFailure(onFailure)
        }
    }

    /**
     * Each branch reports through onComplete, whose default ignores the result.
     */
    fun updateServerIfNeeded(
        onComplete: (QTry<Unit, ElnezoError>) -> Unit = {}
    ): Unit = sdkStatusAccessor
        .get()
        .logError()
        .success()?.let { status ->
            when (status.consent.gaid) {

                // GAID that is already available and should be sent to the server
                is GAID.Available -> {

                    // Runs only after the last upload of a chain succeeds. A failure anywhere
                    // leaves the stored marker unchanged, so the next call retries the same
                    // uploads.
                    val onSuccess: (Unit) -> Unit = {
                        SDKStatusAccessorKt.modify(sdkStatusAccessor) {
                            it.copy(consent = it.consent.updatingSyncedGAIDToSent())
                        }

                        onComplete(QTry.success(Unit))
                    }

                    val onFailure: (ElnezoError) -> Unit = { error ->
                        onComplete(QTry.failure(error))
                    }

                    // Builds a success callback that sends the previous ID as Disabled. In the
                    // previous-and-current case the order is: current ID, then previous ID, then
                    // the stored marker update.
                    val onSuccessPrevious: (String) -> (Unit) -> Unit = { previousId ->
                        // previous gaid should be sent as Disabled
                        {
                            send(gaidAvailable = GAID.Available(previousId, GAID.Status.Disabled),
                                onSuccess = onSuccess,
                                onFailure = onFailure,
                                appKey = status.settings.appSettings.appKey)
                        }
                    }

                    // Smart-cast to GAID.Available by the enclosing branch, which lets it be
                    // passed to send.
                    val gaid = status.consent.gaid
                    val appKey = status.settings.appSettings.appKey

                    when (status.consent.serverSynchronizationStatus.syncGAID) {

                        is SyncGAID.NeverSent,
                        is SyncGAID.CurrentShouldBeSend -> {
                            // just send current id
                            send(
                                gaidAvailable = gaid,
                                onSuccess = onSuccess,
                                onFailure = onFailure,
                                appKey = appKey
                            )
                        }
                        is SyncGAID.PreviousAndCurrentShouldBeSend -> {
                            send(
                                gaidAvailable = gaid,
                                onSuccess = onSuccessPrevious(status.consent.serverSynchronizationStatus.syncGAID.previousGaid),
                                onFailure = onFailure,
                                appKey = appKey
                            )
                        }

                        is SyncGAID.Sent -> {
                            // Nothing is pending, so no request is made and the caller gets a
                            // failure rather than a success.
                            onComplete(QTry.failure(ElnezoError.paramNotChanged("gaid")))
                        }
                    }
                }

                // GAID not available, nothing to send to the server
                else -> {
                    onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
                }
            }
        } ?: run {
            // Reached when the status could not be read. logError has already logged the read
            // error before this failure is reported.
            onComplete(QTry.failure(ElnezoError.accessor()))
    }

    companion object {
        /**
         * Built once, on first access, from the standard accessor and client.
         */
        val standard: GAIDServerUpdate by lazy {
            GAIDServerUpdate(
                sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                trackingGAIDClient = AsyncTrackingGAIDClient.Companion_2.getStandard()
            )
        }
    }
}
