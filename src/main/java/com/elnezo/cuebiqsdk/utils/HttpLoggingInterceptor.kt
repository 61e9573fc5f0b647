/*
 * With level NONE, requests pass through untouched. With BODY, the request body is copied into a
 * Buffer and the response body is peeked, and both are logged at debug level.
 */
package com.elnezo.cuebiqsdk.utils

import com.elnezo.cuebiqsdk.utils.logger.logger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Logs each request and its response through the internal logger; BODY includes the bodies. */
class HttpLoggingInterceptor : Interceptor {
    enum class Level { NONE, BODY }

    private var level = Level.NONE

    fun setLevel(level: Level): HttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        val body = request.body?.let { Buffer().also { buffer -> it.writeTo(buffer) }.readUtf8() }
        logger.debug("--> ${request.method} ${request.url} ${body ?: ""}")
        val response = chain.proceed(request)
        // peekBody leaves the body unread for the caller, and Long.MAX_VALUE lets the whole body
        // be copied.
        val responseBody = response.peekBody(Long.MAX_VALUE).string()
        logger.debug("<-- ${response.code} ${request.url} $responseBody")
        return response
    }
}
