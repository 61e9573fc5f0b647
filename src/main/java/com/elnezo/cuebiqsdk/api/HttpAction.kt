/*
 * Builds an OkHttp Request.Builder for a URL from the chosen HTTP method and returns it inside a
 * QTry. Post and Patch attach their body under their media type, while Get only merges query
 * parameters into the URL.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody

sealed class HttpAction {

    data class Post(val body: String, val contentType: StandardMediaType) : HttpAction()

    data class Patch(val body: String, val contentType: StandardMediaType) : HttpAction()

    data class Get(val queryParameters: Map<String, String> = emptyMap()) : HttpAction()

    fun getRequestBuilder(url: URL): QTry<Request.Builder, ElnezoError> = when (this) {
        is Post -> QTry.catching { Request.Builder().post(RequestBody.create(this.contentType(), this.body)).url(url) }
        is Patch -> QTry.catching { Request.Builder().patch(RequestBody.create(this.contentType(), this.body)).url(url)}
        is Get -> url.toHttpUrlOrNull()
                .let { if (it != null) QTry.success<HttpUrl, ElnezoError>(it) else QTry.failure(ElnezoError.generic(Exception("HttpUrl couldn't be generated with $url"))) }
                .map { it.newBuilder().addQueryParameters(this.queryParameters).build() }
                .flatMap { QTry.catching { Request.Builder().url(it) } }
    }
}
