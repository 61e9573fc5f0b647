/*
 * Converts a PoiDto to and from a JSON object of twelve keys, of which only name, coordinate and
 * category are required. fromJson reads the keys in any order and dispatches each one, by its
 * index in options, to one of five delegate adapters. Once the object closes, it checks the three
 * required fields and builds the PoiDto with named arguments. toJson writes all twelve keys in the
 * options order. Nested coordinates go to the adapter Moshi supplies for Coordinate, so this class
 * never handles their inner keys.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [PoiDto] JSON adapter
 */
class PoiDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PoiDto>() {
    /**
     * Indices 0 to 11 here must line up with the when branches in fromJson. For example, index 9
     * is confidence and is routed to nullableIntAdapter.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name",
            "coordinate",
            "chainName",
            "category",
            "subCategory",
            "campaignIds",
            "regionCode",
            "city",
            "street",
            "confidence",
            "postalCode",
            "countryCode")

    /**
     * Used for the two required string fields, name and category. The third argument only labels
     * the adapter after the first field it serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val coordinateAdapter: JsonAdapter<Coordinate> =
        moshi.adapter(Coordinate::class.java, emptySet(), "coordinate")

    /**
     * Same String type as stringAdapter but typed nullable. It is shared by the seven optional
     * string fields, whose values are stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "chainName"
    )

    /**
     * Types.newParameterizedType describes List<String> together with its element type, which a
     * bare List class cannot express.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "campaignIds")

    /**
     * The boxed Integer class, rather than primitive int, lets confidence be absent or JSON null
     * and stay null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "confidence"
    )

    /**
     * Capacity 28 matches the exact length: a 21-character prefix, the 6-character type name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("PoiDto")
        append(')')
    }

    /**
     * Every local starts null. For the nine optional fields, a missing key and an explicit null
     * both end as null. The three required fields are checked twice: for explicit null while
     * reading, and for absence after the loop.
     */
    override fun fromJson(reader: JsonReader): PoiDto {
        var name: String? = null
        var coordinate: Coordinate? = null
        var chainName: String? = null
        var category: String? = null
        var subCategory: String? = null
        var campaignIds: List<String>? = null
        var regionCode: String? = null
        var city: String? = null
        var street: String? = null
        var confidence: Int? = null
        var postalCode: String? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }

                1 -> {
                    coordinate = coordinateAdapter.fromJson(reader)
                    if (coordinate == null) {
                        throw unexpectedNull("coordinate", "coordinate",
                            reader)
                    }
                }

                // No null check here: chainName and the other optional fields below take whatever
                // the adapter returns, including null.
                2 -> chainName = nullableStringAdapter.fromJson(reader)
                3 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw unexpectedNull("category", "category",
                            reader)
                    }
                }

                4 -> subCategory = nullableStringAdapter.fromJson(reader)
                5 -> campaignIds = listOfStringAdapter.fromJson(reader)
                6 -> regionCode = nullableStringAdapter.fromJson(reader)
                7 -> city = nullableStringAdapter.fromJson(reader)
                8 -> street = nullableStringAdapter.fromJson(reader)
                9 -> confidence = nullableIntAdapter.fromJson(reader)
                10 -> postalCode = nullableStringAdapter.fromJson(reader)
                11 -> countryCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (name == null) {
            throw missingProperty("name", "name", reader)
        }
        // Example: an object with name and category but no coordinate key reaches this point with
        // coordinate still null and throws JsonDataException for coordinate.
        if (coordinate == null) {
            throw missingProperty("coordinate", "coordinate",
                reader)
        }
        if (category == null) {
            throw missingProperty("category", "category",
                reader)
        }
        return PoiDto(name = name,
            coordinate = coordinate,
            chainName = chainName,
            category = category,
            subCategory = subCategory,
            campaignIds = campaignIds,
            regionCode = regionCode,
            city = city,
            street = street,
            confidence = confidence,
            postalCode = postalCode,
            countryCode = countryCode)
    }

    override fun toJson(writer: JsonWriter, value: PoiDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional fields are named here even when null. With Moshi's default writer settings, a
        // null value drops the pending name, so those keys are omitted unless the writer has
        // serializeNulls enabled.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("coordinate")
        coordinateAdapter.toJson(writer, value.coordinate)
        writer.name("chainName")
        nullableStringAdapter.toJson(writer, value.chainName)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("subCategory")
        nullableStringAdapter.toJson(writer, value.subCategory)
        writer.name("campaignIds")
        listOfStringAdapter.toJson(writer, value.campaignIds)
        writer.name("regionCode")
        nullableStringAdapter.toJson(writer, value.regionCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value.street)
        writer.name("confidence")
        nullableIntAdapter.toJson(writer, value.confidence)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }
}
