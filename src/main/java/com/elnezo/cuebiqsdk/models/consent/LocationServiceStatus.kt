/*
 * Constants ON, OFF and UNKNOWN; any new one goes last so stored ordinals keep their meaning.
 */
package com.elnezo.cuebiqsdk.models.consent

/** Whether the device's location services are on (order kept: the raw mapping goes by ordinal). */
enum class LocationServiceStatus {
    ON,
    OFF,
    UNKNOWN
}
