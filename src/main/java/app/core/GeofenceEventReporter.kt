package app.core

import com.sonyericsson.digitalclockwidget2.lu.facade.GeofenceNotifier
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientGeofenceTriggerEvent

/** Counts a geofence event handed to the host in the telemetry counter of its trigger. */
class GeofenceEventReporter(
    val notifier: GeofenceNotifier,
    val event: GeofenceNotifier.GotGeofenceEvent
) : Runnable {
    override fun run() {
        val telemetry = notifier.geofenceClient.value
        when (event.clientGeofenceEvent.trigger) {
            ClientGeofenceTriggerEvent.ENTER ->
                telemetry.setNumberOfReportedGeofenceEnterEvents(telemetry.numberOfReportedGeofenceEnterEvents + 1)
            ClientGeofenceTriggerEvent.DWELL ->
                telemetry.setNumberOfReportedGeofenceDwellEvents(telemetry.numberOfReportedGeofenceDwellEvents + 1)
            ClientGeofenceTriggerEvent.EXIT ->
                telemetry.setNumberOfReportedGeofenceExitEvents(telemetry.numberOfReportedGeofenceExitEvents + 1)
        }
    }
}
