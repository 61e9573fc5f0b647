/*
 * Converts IpAddressRawV1 to and from a JSON object whose only property is the "ip" string. One
 * instance implements both Gson adapter interfaces, so it can handle reading and writing for the
 * type.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.models.rawmodels.IpAddressRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class IpAddressRawV1Serializer :
    JsonSerializer<IpAddressRawV1>,
        JsonDeserializer<IpAddressRawV1> {

    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): IpAddressRawV1 {
        // A non-object element fails the cast with ClassCastException, and a missing "ip" key
        // makes asString fail on null.
        return IpAddressRawV1(
            (element as JsonObject).get("ip").asString
        )
    }

    override fun serialize(
        src: IpAddressRawV1?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val subObj = JsonObject()
        // With a null src, addProperty gets null, so the object still carries an "ip" key holding
        // a JSON null.
        subObj.addProperty("ip", src?.ip)
        return subObj
    }
}
