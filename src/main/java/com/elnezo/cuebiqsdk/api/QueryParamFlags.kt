/*
 * Builds the compact "f" query parameter that reports five device and consent flags for coverage
 * requests. forCoverage reads the live GAID status, location service status and Wi-Fi state. It
 * leaves isAfterCoverage and isWifiAlwaysScanning at their defaults.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.extension.toInt
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus

/**
 * isAfterCoverage (bool) | isGAIDOptOut (bool) | isLocationOn (bool) | isWifiEnabled (bool) | isWifiAlwaysScanning (bool)
 *
 * These are set in order, each written as 0 or 1 in the "f" query parameter.
 */
internal data class QueryParamFlags(
    val isAfterCoverage: Boolean = true,
    val isGAIDOptOut: Boolean,
    val isLocationOn: Boolean,
    val isWifiEnabled: Boolean,
    val isWifiAlwaysScanning : Boolean = false
) {

    companion object {
        fun forCoverage(gaid: GAID.Available): QueryParamFlags {
            return QueryParamFlags(
                isGAIDOptOut = when (gaid.status) {
                    GAID.Status.Enabled -> false
                    GAID.Status.Disabled -> true
                },
                isLocationOn = currentContextual.locationServiceStatus()
                    .let { it == LocationServiceStatus.ON },
                isWifiEnabled = currentContextual.isWifiEnabled()
            )
        }
    }

    /**
     * The five digits have no separator, so their position alone tells the server which flag each
     * digit means.
     */
    fun getFlags(): Pair<String, String> {
        return "f" to
            "${isAfterCoverage.toInt()}${isGAIDOptOut.toInt()}${isLocationOn.toInt()}${isWifiEnabled.toInt()}${isWifiAlwaysScanning.toInt()}"
    }

}
