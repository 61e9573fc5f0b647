/*
 * Defines the callbacks a client overrides to receive location signals, geofence events and
 * suspected visit starts. Each callback has an empty default body, so a subclass overrides only
 * what it needs.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientGeofenceEvent
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientLocation
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientPlace
import com.sonyericsson.digitalclockwidget2.lu.facade.data.SuspectedVisit

@Keep
abstract class EventsListener {

    open fun onLocationSignalReceived(location: ClientLocation) {}

    open fun onGeofenceEventDetected(clientGeofenceEvent: ClientGeofenceEvent, location: ClientLocation) {}

    /**
     * placeDetails is nullable, so an override must handle a visit that has no place attached.
     */
    open fun onSuspectedVisitStartDetected(suspectedVisit: SuspectedVisit, placeDetails: ClientPlace?) {}
}
