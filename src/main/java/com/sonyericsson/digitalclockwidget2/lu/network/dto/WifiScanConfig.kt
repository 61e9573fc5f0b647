package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Wi-Fi scan settings as they travel as JSON; its fields are the ones WifiScanConfigJsonAdapter
 * reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WifiScanConfig(
    val enabled: Boolean = false,
    val maxWifiScanRowsPerBatch: Int = 1000,
    val deleteWifiScansOlderThanInHours: Int = 72,
    val maxSpeedForWifiScansKph: Float = 0f,
    val minSpeedForWifiScansKph: Float = 0f,
    val maxLastScansForVisit: Int = 0,
    val useWorkerForWifiScans: Boolean = false,
    val lastScanIntervalInMinutes: Int = 0,
    val minimumRssiLevelForStoring: Int = 0,
    val wifiScanWorkerIntervalInMinutes: Int = 0,
    val checkConnectedNetwork: Boolean = false
)
