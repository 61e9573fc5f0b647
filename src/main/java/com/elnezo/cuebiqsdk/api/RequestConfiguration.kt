/*
 * Turns an HTTP action, a header set and a URL into an OkHttp Request, and returns failures as
 * QTry errors instead of throwing.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.Request

internal data class RequestConfiguration(
    private val action: HttpAction,
    private val headers: Set<HttpHeader>,
    private val url: URL
) {
    fun buildRequest(): QTry<Request, ElnezoError> {
        return action.getRequestBuilder(url).flatMap { builder ->
            QTry.catching {
                builder.headers(headers).build()
            }
        }
    }
}
