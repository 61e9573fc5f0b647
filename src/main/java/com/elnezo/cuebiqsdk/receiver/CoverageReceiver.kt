/*
 * Turns each delivered location into a Category through LocationExtensionKt and hands it to the
 * standard SDKCore, one scheduled operation per location. Nothing is collected until Global
 * reports that it is initialized.
 */
package com.elnezo.cuebiqsdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elnezo.cuebiqsdk.Global
import com.elnezo.cuebiqsdk.SDKCore
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.extension.LocationExtensionKt
import com.google.android.gms.location.LocationResult

/**
 * Receives the location updates requested by LocationServiceManagerImpl and collects each
 * location as a point.
 */
class CoverageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent without a LocationResult ends here with nothing collected.
        val locations = LocationResult.extractResult(intent)?.locations ?: return
        if (!Global.isInitialized()) return
        locations.forEach { location ->
            current.executeOperation {
                // If SDKCore is not initialized when the operation runs, that location is dropped.
                SDKCore.getStandardIfInitialized()?.collect(LocationExtensionKt.toLocationCategory(location))
            }
        }
    }
}
