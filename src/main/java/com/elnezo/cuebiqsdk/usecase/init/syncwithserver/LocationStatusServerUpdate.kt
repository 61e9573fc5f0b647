/*
 * Pushes the device's location-service and permission status to the server only when it differs
 * from the value last synced, then stores the new value locally. The stored SDK status is read
 * first, a location status is built from the live device state, and a series of guards reports a
 * failure to onComplete and stops. The guards check that the status read succeeded, that the
 * location status is Known, that it has changed, and that an advertising id is available. The
 * call's result only updates the stored consent or logs an error.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.AsyncLocationStatusClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationStatus
import com.elnezo.cuebiqsdk.models.consent.updateLocationStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt

import com.elnezo.cuebiqsdk.utils.logger.logger

data class LocationStatusServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val asyncLocationStatusClient: AsyncLocationStatusClient
){
    companion object {
        /**
         * Built once on first access from the shared standard accessor and client.
         */
        val standard: LocationStatusServerUpdate by lazy {
            LocationStatusServerUpdate(
                SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                AsyncLocationStatusClient.Companion_2.getStandard()
            )
        }
    }

    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = {}) {
        // A failed read is logged and becomes null, which the next check turns into an accessor
        // error.
        val status = sdkStatusAccessor.get().logError().success()

        if (status == null){
            onComplete(QTry.failure(ElnezoError.accessor()))
            return
        }


        val locationStatus = LocationStatus.build(
            currentContextual.locationServiceStatus(),
            currentContextual.locationPermissionStatus(current.osVersion()),
        )

        logger.info("LocationStatusServerUpdate -> locationStatus is: $locationStatus")

        // A status that could not be determined is never sent.
        if (locationStatus !is LocationStatus.Known){
            onComplete(QTry.failure(ElnezoError.missingMandatoryParam("location status")))
            return
        }

        // Equal to the last synced value means the server already has it, so the call is skipped.
        if (status.consent.serverSynchronizationStatus.locationStatus == locationStatus){
            onComplete(QTry.failure(ElnezoError.paramNotChanged("Location status")))
            return
        }

        val gaid = status.consent.gaid

        // The request needs the advertising id, so it cannot be made without one.
        if (gaid !is GAID.Available){
            onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
            return
        }

        logger.info("LocationStatus API call started")

        return asyncLocationStatusClient.executeCall(
            locationStatus,
            gaid.gaid,
            status.settings.appSettings.appKey,
            { result ->
                result
                    .onSuccess {
                        logger.info("Modify saved LocationStatus: $locationStatus")
                        // The synced value is saved only after a successful response. A failed
                        // call keeps the old value, so the comparison above differs again and the
                        // next run retries.
                        SDKStatusAccessorKt.modify(sdkStatusAccessor) {
                            it.copy(consent = it.consent.updateLocationStatus(locationStatus))
                        }
                    }
                    .onFailure { error ->
                        logger.error("LocationStatusServerUpdate API call failed with: $error", error)
                    }
            }
        )
    }
}
