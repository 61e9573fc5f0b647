package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

@Keep
internal data class BackgroundEvent(
    val foregroundTimeInSeconds: Long,
    val collectedLocationSignals: Long
) : BaseGenericEvent() {

    companion object {
        const val FOREGROUND_TIME = "foregroundTimeInSeconds"
        const val COLLECTED_LOCATION_SIGNALS = "collectedLocationSignals"
    }

    /**
     * Zero is valid but any negative value is not. For example, (0, 5) passes and (-1, 5) fails.
     */
    override fun isPayloadValid(): Boolean {
        return foregroundTimeInSeconds >= 0 && collectedLocationSignals >= 0
    }

    override fun convertToMap(): Map<String, Any> {
        return mapOf(
            FOREGROUND_TIME to foregroundTimeInSeconds,
            COLLECTED_LOCATION_SIGNALS to collectedLocationSignals
        )
    }

    override fun subName(): String {
        return GenericEventSubName.BACKGROUND_EVENT.normalizedName
    }
}
