package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** HalcSummaryEventPayload as HalcSummaryEvent reads it: the four fields always sent, then the optional ones. */
@Keep
data class HalcSummaryEventPayload(
    val expeditedWorkerEnabled: Boolean,
    val durationMillis: Long,
    val halcSignalsCount: Int,
    val workerCount: Int,
    val avgWorkerExecutionTimeMillis: Double? = null,
    val quotaDropCount: Long? = null,
    val selectedMechanism: String? = null,
    val expeditedScheduled: Boolean? = null,
    val expeditedWorkerRan: Boolean? = null
)
