package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.network.dto.ArrivedAnchorPayload

@Keep
data class ArrivedAnchorEvent(val payload: ArrivedAnchorPayload) : BaseGenericEvent() {

    companion object {
        const val ANCHOR_TYPE = "anchorType"
        const val EVENT_TYPE = "eventType"
    }

    /**
     * Any payload is accepted. The map is built from anchorType and eventType under fixed keys.
     */
    override fun isPayloadValid(): Boolean {
        return true
    }

    override fun convertToMap(): Map<String, Any> {
        return mapOf(
            ANCHOR_TYPE to (payload.anchorType),
            EVENT_TYPE to (payload.eventType)
        )
    }

    override fun subName(): String {
        return GenericEventSubName.ANCHOR_EVENT.normalizedName
    }
}
