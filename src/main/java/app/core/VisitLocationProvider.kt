package app.core

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.sonyericsson.digitalclockwidget2.lu.Logger

class VisitLocationProvider() {

    /**
     * No permission check is made here, so the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(context: Context, locationRequest: LocationRequest, receiverClass: Class<out BroadcastReceiver>, pendingIntentRequestCode: Int) {
        val pendingIntent = PendingIntent.getBroadcast(
            context, pendingIntentRequestCode, Intent(context, receiverClass), PendingIntentFlags.broadcastFlags()
        )

        LocationServices.ˊ(context).ͺ(locationRequest, pendingIntent)
        Logger.debug("AndroidVisitLocationProvider", "requestLocationUpdates class: ${receiverClass.name}")
        LocationUpdatesRequester.registeredReceivers.add(receiverClass.name)
    }

    /**
     * The request code, target class and flags must match those used in requestLocationUpdates.
     * Otherwise a different PendingIntent is built and the updates are not removed.
     */
    fun removeLocationUpdates(context: Context, receiverClass: Class<out BroadcastReceiver>, pendingIntentRequestCode: Int) {
        val pendingIntent = PendingIntent.getBroadcast(
            context, pendingIntentRequestCode, Intent(context, receiverClass), PendingIntentFlags.broadcastFlags()
        )

        LocationServices.ˊ(context).ʽ(pendingIntent)
        Logger.debug("AndroidVisitLocationProvider", "removeLocationUpdates class: ${receiverClass.name}")
        LocationUpdatesRequester.registeredReceivers.remove(receiverClass.name)
    }
}
