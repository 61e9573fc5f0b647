/*
 * Lists the sub-kinds a generic event can carry, each paired with a camel-case normalizedName
 * string.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

@Keep
enum class GenericEventSubName(val normalizedName: String) {
    BACKGROUND_EVENT("enterBackground"),
    CONSENT_CHANGED("consentChanged"),
    NETWORK_REQUEST_EVENT("networkRequest"),
    NETWORK_RESPONSE_EVENT("networkResponse"),
    AUTHORIZATION_CHANGED("authorizationChanged"),
    /**
     * This string differs in wording from the constant name, so string lookups must compare
     * normalizedName, not name.
     */
    SUSPECTED_VISIT_NOTIFICATION_EVENT("reportedSuspectedVisit"),
    ANCHOR_EVENT("anchorEvent"),
    POI_VISIT_EVENT("poiVisitEvent"),
    REPORTED_GEOFENCE_EVENT("reportedGeofenceEvent"),
    HALC_SUMMARY_EVENT("halcSummaryEvent")
}
