/*
 * Holds a place's coordinates, its type and optional POI details, and turns stored type names back
 * into ClientPlaceType values.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade.data

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.PoiDetails

@Keep
data class ClientPlace(
    val latitude: Double,
    val longitude: Double,
    val type: ClientPlaceType,
    val poiDetails: PoiDetails?
) {

    companion object {
        private const val TAG: String = "ClientPlace"

        /**
         * Compares the name exactly, case included, with each normalizedName, so "home" gives HOME
         * and "poi" gives POI. Any other name, even "unknown" or "Home", is logged as an error and
         * returns UNKNOWN.
         */
        fun fromNormalizedName(name: String): ClientPlaceType {
            return when (name) {
                ClientPlaceType.HOME.normalizedName -> ClientPlaceType.HOME
                ClientPlaceType.POI.normalizedName -> ClientPlaceType.POI
                else -> {
                    (ClientPlaceType.UNKNOWN).also { unknownType ->
                        Logger.error(TAG, "Unknown place type: $name, defaulting to $unknownType")
                    }
                }
            }
        }
    }

}
