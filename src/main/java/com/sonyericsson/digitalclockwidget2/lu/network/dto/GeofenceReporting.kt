/*
 * Holds the geofence reporting settings, with a nested RealTime block and a ProviderUserIdConfig
 * inside that. Every field has a default, so the JSON may omit any key or block and still yield a
 * complete object.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Geofence reporting settings as they travel as JSON; its fields are the ones
 * GeofenceReportingJsonAdapter and the GeofenceReporting_*JsonAdapter classes read and write. The
 * defaults are the ones GeofenceReportingDao falls back to when nothing is stored.
 */
@JsonClass(generateAdapter = true)
@Keep
data class GeofenceReporting(
    val enabled: Boolean = false,
    val shouldGenerateEvents: Boolean = false,
    val minRefreshIntervalInSeconds: Long = 86400L,
    val maxAccuracy: Double = 200.0,
    val maxSpeed: Double = 1.667,
    val minEnterInterval: Double = 5.0,
    val maxEnterInterval: Double = 180.0,
    val polygonAccuracyVerticesCount: Int = 8,
    val refreshListTimeoutSeconds: Int = 0,
    val realTime: RealTime = RealTime()
) {
    /** Which extra location a dwell check takes; stored by its constant name. */
    @Keep
    enum class ExtraLocationForDwellMethod {
        /**
         * This is the only constant, so it is also the value RealTime uses as its default.
         */
        BOTH
    }

    /**
     * Real-time settings, off by default. Among the defaults are a ttl of 86400 seconds, three
     * retry attempts and a batch size of five.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class RealTime(
        val enabled: Boolean = false,
        val ttlSeconds: Long = 86400L,
        val maxRetryAttempts: Int = 3,
        val initialBackoffSeconds: Int = 2,
        val maxBatchSize: Int = 5,
        val workerDelaySeconds: Int = 15,
        val requestTimeoutSeconds: Int = 15,
        val fetchGeofenceRetryCount: Int = 5,
        val extraLocationForDwellMethod: ExtraLocationForDwellMethod = ExtraLocationForDwellMethod.BOTH,
        val requiresHostAppUpdates: Boolean = false,
        val providerUserIdConfig: ProviderUserIdConfig = ProviderUserIdConfig()
    ) {
        /**
         * Settings for the provider user id used by RealTime. By default all flags are off and
         * there is no constant.
         */
        @JsonClass(generateAdapter = true)
        @Keep
        data class ProviderUserIdConfig(
            val required: Boolean = false,
            val shouldFallbackToInstallationIdInsteadOfPuid: Boolean = false,
            val shouldPrependInstallationIdPrefix: Boolean = false,
            val constantPuidOrPrefix: String? = null
        )
    }
}
