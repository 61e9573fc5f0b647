/*
 * Holds an optional set of counters, a time range and request details that go with an event
 * record, and is converted to and from JSON with Moshi. Every property is nullable and defaults to
 * null, so a caller passes only the values that matter for one event as named arguments and leaves
 * the rest absent. As a data class it has value equality and copy, so a changed instance is made
 * with copy(field = ...) rather than by mutation.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.sonyericsson.digitalclockwidget2.lu.network.HttpClient

@JsonClass(generateAdapter = false)
@Keep
data class EventEntityMetadata(
    val startTime: Long? = null,
    val endTime: Long? = null,
    val numberOfHALCs: Int? = null,
    val numberOfLoginWorkerWakeUps: Int? = null,
    val numberOfDataUploadWorkerWakeUps: Int? = null,
    val numberOfWifiWorkerWakeUps: Int? = null,
    val numberOfStopHALCWorkerWakeUps: Int? = null,
    val numberOfOneTimeLocationWorkerWakeUps: Int? = null,
    val numberOfLowMemoryIncidents: Int? = null,
    val numberOfDeletedLocations: Int? = null,
    val numberOfDeletedEvents: Int? = null,
    val numberOfDeletedUserActivities: Int? = null,
    val numberOfReceivedUserActivityTransitions: Int? = null,
    val numberOfReceivedUserActivitySamples: Int? = null,
    val numberOfReportedSuspectedVisits: Int? = null,
    val numberOfReportedLocationSignals: Int? = null,
    val identifier: Long? = null,
    val type: HttpClient.Endpoint? = null,
    val success: Boolean? = null,
    val numberOfReceivedLocations: Int? = null,
    val numberOfFailedLoginAttempts: Int? = null,
    val numberOfFailedDataAttempts: Int? = null,
    val numberOfNewScans: Int? = null,
    val numberOfStartWifiScanning: Int? = null,
    val numberOfReportedHomeVisits: Int? = null,
    val subName: String? = null,
    val payload: String? = null,
    val numberOfStartedForegroundService: Int? = null,
    val numberOfForegroundServiceStoppedViaNotification: Int? = null,
    val numberOfReportedPoiVisits: Int? = null,
    val numberOfPoiMatchRequests: Int? = null,
    val numberOfFailedPoiMatchRequests: Int? = null,
    val numberOfGeofenceRefreshRequests: Int? = null,
    val numberOfFailedGeofenceRefreshRequests: Int? = null,
    val numberOfReportedGeofenceEnterEvents: Int? = null,
    val numberOfReportedGeofenceDwellEvents: Int? = null,
    val numberOfReportedGeofenceExitEvents: Int? = null,
    val numberOfRealtimeGeofenceEventsRequests: Int? = null,
    val numberOfFailedRealtimeGeofenceEventsRequests: Int? = null,
    val numberOfDeletedExpiredRealtimeGeofenceEvents: Int? = null,
    val expeditedRequestsCount: Int? = null,
    val numberOfMultiLocationWorkerWakeUps: Int? = null,
    val expeditedRequestsReachedLimit: Int? = null
)
