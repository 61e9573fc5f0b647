/*
 * Ranks geofence match likelihood by integer, HIGH 3 to NO_MATCH 0.
 */
package com.sonyericsson.digitalclockwidget2.lu.helpers

import androidx.annotation.Keep

@Keep
enum class GeofenceProbability(val value: Int) {
    HIGH(3),
    MEDIUM(2),
    LOW(1),
    NO_MATCH(0);
}
