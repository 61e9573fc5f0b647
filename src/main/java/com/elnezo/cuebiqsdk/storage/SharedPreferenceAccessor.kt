/*
 * Builds a ResourceAccessor that keeps one value under a SharedPreferences key as Base64-encoded
 * JSON. Reading fetches the string, decodes the Base64, parses the JSON into the raw class and
 * converts it forward to the model. Writing converts backward, serialises and encodes, and stores
 * the text only when every earlier step succeeded.
 */
package com.elnezo.cuebiqsdk.storage

import android.content.SharedPreferences
import android.util.Base64

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.parsing.JsonParser

/**
 * Bad Base64 input throws, and the throw becomes a base64Decode error instead of escaping; NO_WRAP
 * matches the encoder's flag.
 */
private fun decodeBase64(source: String): QTry<String, ElnezoError> = QTry.catching({ ElnezoError.base64Decode(it) }) {
    String(Base64.decode(source, Base64.NO_WRAP), Charsets.UTF_8)
}

private fun encodeBase64(plainText: String): QTry<String, ElnezoError> = QTry.catching({ ElnezoError.base64Encode(it) }) {
    String(
        Base64.encode(plainText.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
        Charsets.UTF_8
    )
}

fun <RawModel, Model> sharedPreferenceAccessor(
    sharedPreferences: SharedPreferences,
    resourceKey: SharedPreferenceKey,
    conversion: Conversion<RawModel, Model>,
    jsonParser: JsonParser,
    modelClassType: Class<RawModel>
) = ResourceAccessor(
    read = {
        QTry
            .catching {
                // A missing key gives null, which filterNotNull turns into the "not found" error.
                sharedPreferences
                    .getString(resourceKey(), null)
            }
            .filterNotNull(
                ElnezoError.generic(Exception("json from preference not found"))
            )
            .flatMap(::decodeBase64)
            .flatMap {
                jsonParser.fromJsonToObject(it, modelClassType)
            }
            .map(conversion.forward)
    },
    write = { newValue ->
        jsonParser.fromObjectToJson(conversion.backward(newValue), modelClassType).flatMap {
            encodeBase64(it)
        }.onSuccess {
            // apply() queues the disk write asynchronously, so success is reported before the
            // value is persisted.
            sharedPreferences
                .edit()
                .putString(resourceKey(), it)
                .apply()
        }.map { }
    }
)
