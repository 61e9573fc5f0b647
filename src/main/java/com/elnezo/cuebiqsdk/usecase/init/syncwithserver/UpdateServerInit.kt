/*
 * Runs the regulation-consent, GAID and location-status server updates in one pass. Each update
 * decides by itself whether a server call is needed.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentServerUpdate

internal data class UpdateServerInit(
    private val regulationConsentUpdate: RegulationConsentServerUpdate,
    private val locationStatusUpdate: LocationStatusServerUpdate,
    private val gaidServerUpdate: GAIDServerUpdate,
) {
    companion object {
        val standard: UpdateServerInit by lazy {
            UpdateServerInit(
                RegulationConsentServerUpdate.standard,
                LocationStatusServerUpdate.standard,
                GAIDServerUpdate.standard
            )
        }
    }

    /**
     * None of the three results is checked here. Location status runs without a callback argument,
     * so it falls back to its default no-op.
     */
    fun updateIfNeeded() {
        regulationConsentUpdate.updateServerIfNeeded()
        gaidServerUpdate.updateServerIfNeeded()
        locationStatusUpdate.updateServerIfNeeded()
    }
}
