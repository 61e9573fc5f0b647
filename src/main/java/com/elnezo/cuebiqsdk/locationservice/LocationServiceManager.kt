/*
 * A contract with two calls: start updates using the given LocationRequestParams, and stop them.
 */
package com.elnezo.cuebiqsdk.locationservice

/** Starts and stops the location updates that feed the collection. */
interface LocationServiceManager {
    fun startFusedLocationClient(locationRequestParams: LocationRequestParams)

    fun stopFusedLocationClient()
}
