/*
 * Turns the static helpers into extension functions so Kotlin code can chain them on OkHttp
 * builders; each returns the builder the helper returns.
 */
package com.elnezo.cuebiqsdk.api

import okhttp3.HttpUrl
import okhttp3.Request

/** Kotlin receivers for the helpers in RequestConfigurationKt. */
fun HttpUrl.Builder.addQueryParameters(map: Map<String, String>): HttpUrl.Builder =
    RequestConfigurationKt.addQueryParameters(this, map)

fun Request.Builder.headers(headers: Set<HttpHeader>): Request.Builder =
    RequestConfigurationKt.headers(this, headers)
