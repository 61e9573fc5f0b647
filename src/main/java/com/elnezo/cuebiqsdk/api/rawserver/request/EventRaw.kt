/*
 * Copies a CEvent field for field into its wire form: the name first, then the four optional
 * values in order.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.models.collection.CEvent

// Short property names are part of the serialized request format: a is the name, b to e the values
internal data class EventRaw(
        val a: String,
        val b: String?,
        val c: String?,
        val d: String?,
        val e: String?
) {
    companion object {
        fun buildFrom(event: CEvent) = EventRaw(event.name, event.event1, event.event2, event.event3, event.event4)
    }
}
