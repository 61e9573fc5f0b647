package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.CEvent

/**
 * Raw of [CEvent]
 */
internal data class CEventRawV1(
    val name: String,
    val event1: String? = null,
    val event2: String? = null,
    val event3: String? = null,
    val event4: String? = null
) {

    companion object {
        /* Helper to convert a [CEvent] to a [CEventRawV1] */
        fun fromModel(event: CEvent): CEventRawV1 {
            // event1 to event4 are copied as they are, nulls included. The null defaults apply
            // only when a caller leaves them out.
            return CEventRawV1(
                event.name,
                event.event1,
                event.event2,
                event.event3,
                event.event4
            )
        }
    }

    /* Helper to convert a [CEventRawV1] to a [CEvent] */
    fun toModel(): CEvent {
        return CEvent(
            this.name,
            this.event1,
            this.event2,
            this.event3,
            this.event4
        )
    }


}
