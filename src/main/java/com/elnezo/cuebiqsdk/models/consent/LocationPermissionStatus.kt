/*
 * Three permission states, WHEN_IN_USE, ALWAYS and DENIED; any new constant goes last so existing
 * ordinals hold.
 */
package com.elnezo.cuebiqsdk.models.consent

/** The location permission the app holds (order kept: the raw mapping goes by ordinal). */
enum class LocationPermissionStatus {
    WHEN_IN_USE,
    ALWAYS,
    DENIED
}
