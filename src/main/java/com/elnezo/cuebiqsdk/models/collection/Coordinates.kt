/*
 * Latitude and longitude in degrees; Info.distanceInMeters converts them to radians.
 */
package com.elnezo.cuebiqsdk.models.collection

data class Coordinates(val latitude: Double, val longitude: Double)
