/*
 * Reads and writes FetchPoiResponseDto as a JSON object with one optional poi key. Its value is
 * handled by the PoiDto adapter that Moshi supplies. Nothing here throws for a missing or null
 * poi; either case gives the object a null poi, and unknown keys are skipped.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FetchPoiResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FetchPoiResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("poi")

    private val poiDtoAdapter: JsonAdapter<PoiDto> = moshi.adapter(PoiDto::class.java, emptySet(),
            "poi")

    override fun toString(): String {
        return buildString(capacity = 41) {
            append("GeneratedJsonAdapter(").append("FetchPoiResponseDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FetchPoiResponseDto {
        var poi: PoiDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The result, null included, is stored without any check. A repeated poi key keeps
                // the last value.
                0 -> poi = poiDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FetchPoiResponseDto(poi
        )
    }

    override fun toJson(writer: JsonWriter, value: FetchPoiResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("poi")
        // value.poi may be null, and it is handed to the PoiDto adapter as it is.
        poiDtoAdapter.toJson(writer, value.poi)
        writer.endObject()
    }
}
