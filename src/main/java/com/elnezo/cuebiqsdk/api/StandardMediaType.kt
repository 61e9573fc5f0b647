/*
 * Calling an entry, as in APPLICATION_JSON(), parses its string into a new MediaType each time.
 */
package com.elnezo.cuebiqsdk.api

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** The media types the SDK sends and accepts; invoking one gives OkHttp's MediaType. */
enum class StandardMediaType(val value: String) {
    APPLICATION_JSON("application/json");

    operator fun invoke(): MediaType = value.toMediaType()
}
