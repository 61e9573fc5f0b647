/*
 * Wraps a HalcSummaryEventPayload as a generic event. isPayloadValid checks the payload,
 * convertToMap flattens it into the named keys below, and subName comes from GenericEventSubName.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

import com.sonyericsson.digitalclockwidget2.lu.network.dto.HalcSummaryEventPayload

@Keep
data class HalcSummaryEvent(
    val payload: HalcSummaryEventPayload
) : BaseGenericEvent() {

    /**
     * Rejects only negative values, so a payload with durationMillis 0 and halcSignalsCount 0
     * passes.
     */
    override fun isPayloadValid(): Boolean =
        (payload.durationMillis >= 0) && (payload.halcSignalsCount >= 0)

    // Optional payload values are only included when present
    override fun convertToMap(): Map<String, Any?> = buildMap {
        // These four keys are always written, even when their value is null.
        put(EXPEDITED_WORKER_ENABLED, payload.expeditedWorkerEnabled)
        put(DURATION_MILLIS, payload.durationMillis)
        put(HALC_SIGNALS_COUNT, payload.halcSignalsCount)
        put(WORKER_COUNT, payload.workerCount)
        // avgWorkerExecutionTimeMillis is written as a Long and quotaDropCount as an Int, whatever
        // type the payload holds.
        payload.avgWorkerExecutionTimeMillis?.toLong()?.let { put(AVG_WORKER_EXECUTION_TIME_MILLIS, it) }
        payload.quotaDropCount?.toInt()?.let { put(QUOTA_DROP_COUNT, it) }
        payload.selectedMechanism?.let { put(SELECTED_MECHANISM, it) }
        payload.expeditedScheduled?.let { put(EXPEDITED_SCHEDULED, it) }
        payload.expeditedWorkerRan?.let { put(EXPEDITED_WORKER_RAN, it) }
    }

    override fun subName(): String = GenericEventSubName.HALC_SUMMARY_EVENT.normalizedName

    /**
     * Map keys used by convertToMap. Renaming one changes the key written for that value.
     */
    companion object {
        const val EXPEDITED_WORKER_ENABLED = "expeditedWorkerEnabled"
        const val DURATION_MILLIS = "durationMillis"
        const val HALC_SIGNALS_COUNT = "halcSignalsCount"
        const val WORKER_COUNT = "workerCount"
        const val AVG_WORKER_EXECUTION_TIME_MILLIS = "avgWorkerExecutionTimeMillis"
        const val QUOTA_DROP_COUNT = "quotaDropCount"
        const val SELECTED_MECHANISM = "selectedMechanism"
        const val EXPEDITED_SCHEDULED = "expeditedScheduled"
        const val EXPEDITED_WORKER_RAN = "expeditedWorkerRan"
    }
}
