/*
 * Converts AuthorizationChangedPayload to and from a JSON object holding two PermissionStatus
 * values, the previous and the current collection accuracy. Both are read and written through one
 * PermissionStatus adapter obtained from Moshi, so their JSON form is whatever that adapter
 * defines. fromJson accepts the keys in any order, skips unknown keys, and requires both values to
 * be present and non-null. toJson writes both keys in a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.sonyericsson.digitalclockwidget2.lu.db.entities.PermissionStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorizationChangedPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthorizationChangedPayload>() {
    private val options =
        JsonReader.Options.of("previousCollectionAccuracy", "currentCollectionAccuracy")


    /**
     * The name "previousCollectionAccuracy" is given at lookup, but this adapter serves both
     * fields.
     */
    private val permissionStatusAdapter: JsonAdapter<PermissionStatus> =
        moshi.adapter(
            PermissionStatus::class.java, emptySet(),
            "previousCollectionAccuracy"
        )

    override fun toString(): String =
        buildString(49) {
            // 49 = 20 + 2 + 27, the length of "GeneratedJsonAdapter(AuthorizationChangedPayload)".
            append("GeneratedJsonAdapter").append('(')
                .append("AuthorizationChangedPayload").append(')')
        }

    override fun fromJson(reader: JsonReader): AuthorizationChangedPayload {
        var previousCollectionAccuracy: PermissionStatus? = null
        var currentCollectionAccuracy: PermissionStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull here, before any PermissionStatus is stored. A
                // duplicate key keeps the last value.
                0 -> previousCollectionAccuracy = permissionStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "previousCollectionAccuracy",
                        "previousCollectionAccuracy",
                        reader
                    )

                1 -> currentCollectionAccuracy = permissionStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "currentCollectionAccuracy",
                        "currentCollectionAccuracy",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This point is reached only after the object closes. A key that never appeared is still
        // null and throws missingProperty.
        return AuthorizationChangedPayload(
            previousCollectionAccuracy = previousCollectionAccuracy
                ?: throw Util.missingProperty(
                    "previousCollectionAccuracy",
                    "previousCollectionAccuracy",
                    reader
                ),
            currentCollectionAccuracy = currentCollectionAccuracy
                ?: throw Util.missingProperty(
                    "currentCollectionAccuracy",
                    "currentCollectionAccuracy",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthorizationChangedPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options list.
        writer.name("previousCollectionAccuracy")
        permissionStatusAdapter.toJson(writer, value.previousCollectionAccuracy)
        writer.name("currentCollectionAccuracy")
        permissionStatusAdapter.toJson(writer, value.currentCollectionAccuracy)
        writer.endObject()
    }
}
