/*
 * Pairs each request header with a wire name that is fixed per subclass, and computes its value
 * from that subclass's own field.
 */
package com.elnezo.cuebiqsdk.api

sealed class HttpHeader(val name: String) {

    data class Accept(val mediaType: StandardMediaType) : HttpHeader("accept")

    data class ContentType(val mediaType: StandardMediaType) : HttpHeader("content-type")

    data class ElnezoAuth(val appKey: String) : HttpHeader("x-beintoo-auth")

    data class PackageName(val packageName: String) : HttpHeader("x-elnezo-package")

    /**
     * Carries a stored ETag so that the server can answer 304 Not Modified when the resource is
     * unchanged.
     */
    data class IfNoneMatch(val etag: String) : HttpHeader("If-None-Match")

    data class IpHeader(val ip: String) : HttpHeader("x-forwarded-for")

    val value
        get() = when (this) {
                is Accept -> this.mediaType().toString()
                is ContentType -> this.mediaType().toString()
                is ElnezoAuth -> this.appKey
                is PackageName -> this.packageName
                is IfNoneMatch -> this.etag
                is IpHeader -> this.ip
            }
}
