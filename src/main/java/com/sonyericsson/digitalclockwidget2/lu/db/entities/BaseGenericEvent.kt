package com.sonyericsson.digitalclockwidget2.lu.db.entities

import org.json.JSONObject

/**
 * The payload of a generic event: its sub-name, whether its values are valid, and its values as a
 * map, stored in the event's payload as JSON text.
 */
abstract class BaseGenericEvent {
    abstract fun isPayloadValid(): Boolean

    abstract fun convertToMap(): Map<String, Any?>

    abstract fun subName(): String

    fun createJsonStringFromEvent(): String = JSONObject(convertToMap()).toString()
}
