/*
 * Wraps values of sealed raw-model types in an envelope {"subtype": key, "body": value} and
 * unwraps them again. On write, the key comes from the value's own subtype property, and Gson's
 * context serializes the body. On read, the key is looked up in subtypeMap to pick the concrete
 * class, which the context then uses to parse the body. The constructor is private, so each
 * instance comes from a companion factory that fixes the key-to-class map for one sealed type. A
 * value round-trips only if its subtype string is one of that map's keys.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.models.rawmodels.CategoryRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.GAIDRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.LocationStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.RegulationStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.SyncGAIDRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Only deserialization uses subtypeMap; serialization takes its key from the value instead.
 */
internal class SealedSerializer<T : JsonSerializable> private constructor(
    private val subtypeMap: Map<String, KClass<out T>>
) : JsonSerializer<T>,
        JsonDeserializer<T> {

    companion object {
        private const val bodyProperty = "body"
        private const val subtypeProperty = "subtype"

        /**
         * For example, {"subtype":"unavailable","body":{...}} resolves to GAIDRawV1.Unavailable,
         * and the body is parsed as that class.
         */
        fun forGAIDRawV1() = SealedSerializer<GAIDRawV1>(
            mapOf(
                "available" to GAIDRawV1.Available::class,
                "unavailable" to GAIDRawV1.Unavailable::class
            )
        )

        fun forLocationStatusRawV1() = SealedSerializer<LocationStatusRawV1>(
            mapOf(
                "known" to LocationStatusRawV1.Known::class,
                "unknown" to LocationStatusRawV1.Unknown::class
            )
        )

        fun forRegulationStatusRawV1() = SealedSerializer<RegulationStatusRawV1>(
            mapOf(
                "answered" to RegulationStatusRawV1.Answered::class,
                "neverAnswered" to RegulationStatusRawV1.NeverAnswered::class
            )
        )

        fun forFlushStateRawV1() = SealedSerializer<FlushStateRawV1>(
            mapOf(
                "ended" to FlushStateRawV1.Ended::class,
                "pending" to FlushStateRawV1.Pending::class,
                "retrying" to FlushStateRawV1.Retrying::class
            )
        )

        fun forCoverageRawV1() = SealedSerializer<CoverageRawV1>(
            mapOf(
                "closed" to CoverageRawV1.Closed::class,
                "open" to CoverageRawV1.Open::class
            )
        )

        fun forCategoryRawV1() = SealedSerializer<CategoryRawV1>(
            mapOf(
                "location" to CategoryRawV1.Location::class,
                "event" to CategoryRawV1.Event::class,
                "both" to CategoryRawV1.Both::class
            )
        )

        fun forSyncGAIDRawV1() = SealedSerializer<SyncGAIDRawV1>(
                mapOf(
                        "neverSent" to SyncGAIDRawV1.NeverSent::class,
                        "previousAndCurrentShouldBeSend" to SyncGAIDRawV1.PreviousAndCurrentShouldBeSend::class,
                        "currentShouldBeSend" to SyncGAIDRawV1.CurrentShouldBeSend::class,
                        "sent" to SyncGAIDRawV1.Sent::class
                )
        )
    }

    /**
     * This generic T is its own type parameter and shadows the class's T, so the result type is
     * inferred at the call site.
     */
    private fun <T> deserializez(
        json: JsonElement,
        context: JsonDeserializationContext?,
        subTypeMap: Map<String, KClass<*>>
    ): T {

        val jsonObj = json as JsonObject

        val subtypeKey = jsonObj.get(subtypeProperty).asString ?: throw JsonParseException("No $subtypeProperty key found")
        // A key that is absent from the map raises JsonParseException naming that key.
        val subType = subTypeMap[subtypeKey] ?: throw JsonParseException("No type found for key: $subtypeKey")

        // Context is checked only after the subtype lookup, so an unknown key is reported even
        // when context is null.
        if (context == null) throw JsonParseException("No context found")

        // Passing the concrete subclass rather than the sealed parent keeps Gson from routing the
        // body back to the adapter for the parent type.
        val subObj = context.deserialize<T>(jsonObj.get(bodyProperty), subType.java)
        return subObj
    }

    private fun <T> serializez(
        src: T,
        context: JsonSerializationContext?,
        forcedSubtype: String?
    ): JsonElement {
        val jsonObj = JsonObject()
        // A null forcedSubtype writes "subtype" as JSON null, which deserialization cannot
        // resolve.
        jsonObj.addProperty(subtypeProperty, forcedSubtype)
        if (context == null) throw JsonParseException("No context found")
        // Gson's serialize(Object) uses the runtime class of src, so the body holds the subclass's
        // fields.
        jsonObj.add(bodyProperty, context.serialize(src))
        return jsonObj
    }


    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T {
        return deserializez(json, context, subtypeMap)
    }

    override fun serialize(
        src: T?,
        typeOfT: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null src gives a null subtype and a null body.
        return serializez(src, context, src?.subtype)
    }
}
