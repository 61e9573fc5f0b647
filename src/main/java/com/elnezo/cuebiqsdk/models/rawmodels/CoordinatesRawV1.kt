/*
 * Copies latitude and longitude between Coordinates and an internal raw V1 data class, in both
 * directions, without changing the values.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Coordinates

/**
 * Because it is internal, only code in the same module can use this type.
 */
internal data class CoordinatesRawV1(
    val latitude: Double,
    val longitude: Double
) {
    companion object {
        fun fromModel(coordinates: Coordinates): CoordinatesRawV1 =
            CoordinatesRawV1(
                latitude = coordinates.latitude,
                longitude = coordinates.longitude
            )
    }

    fun toModel(): Coordinates =
        Coordinates(
            latitude = latitude,
            longitude = longitude
        )

}
