/*
 * Declares the blocking REST client and the OkHttp helpers around it: per-call timeouts, header
 * and status conversion, and the rule that turns a response into success or a network error.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit

/** Runs a request on the calling thread. */
internal interface SyncRestClient {
    /**
     * Callers that pass no timeouts get RestApiCallTimeouts.standard.
     */
    fun executeSyncCall(request: okhttp3.Request, timeouts: RestApiCallTimeouts = RestApiCallTimeouts.standard): QTry<RestClientResponse, ClientError>
}

/** A client sharing this one's pool and interceptors, with the given timeouts. */
fun OkHttpClient.setTimeouts(timeouts: RestApiCallTimeouts): OkHttpClient =
    newBuilder()
        .connectTimeout(timeouts.connectionInMillis, TimeUnit.MILLISECONDS)
        .readTimeout(timeouts.readInMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(timeouts.writeInMillis, TimeUnit.MILLISECONDS)
        .build()

/**
 * For a repeated header, get returns the last value, so only that one survives; a missing value
 * becomes an empty string.
 */
fun Headers.toCaseInsensitiveMap(): CaseInsensitiveMap<String> =
    CaseInsensitiveMap(names().associateWith { get(it).orEmpty() })

/**
 * isSuccessful covers codes 200 to 299; any other code keeps the status message, so a 404 later
 * fails in toQTry with a message such as "HTTP 404: Not Found".
 */
fun Response.buildResponseStatus(): ResponseStatus =
    if (isSuccessful) ResponseStatus.Successful else ResponseStatus.Failed(message)

/** A response counts as success only when its status is Successful; otherwise a network error with its code. */
internal fun RestClientResponse.toQTry(): QTry<RestClientResponse, ElnezoError> = when (status) {
    is ResponseStatus.Successful -> QTry.success(this)
    is ResponseStatus.Failed -> QTry.failure(ElnezoError.network(Exception("HTTP $code: ${status.message}")))
}
