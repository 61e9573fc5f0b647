/*
 * A blocking echo call whose chain stops at the first failure. It builds a GET with the default
 * headers plus the app-key auth header and sends it with the echo timeouts. It then rejects
 * non-success statuses, parses the body and converts the result to an IpAddress.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.rawserver.response.EchoResponse
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.IpAddress
import java.net.URL

/** Asks the server which IP address the device's requests come from. */
interface SyncEchoClient {
    fun executeCall(appKey: String): QTry<IpAddress, ElnezoError>

    companion object {
        // Created on first use and shared after that.
        val standard: SyncEchoClient by lazy { SyncEchoClientStandard() }
    }
}

internal class SyncEchoClientStandard : SyncEchoClient {
    /**
     * URL(base, "echo") resolves relative to the base: a base path ending in api/v1/ gives
     * api/v1/echo, while api/v1 without the trailing slash gives api/echo. A successful response
     * with no body fails as a client error, and a raw echo that converts to null fails as
     * foundNullValue.
     */
    override fun executeCall(appKey: String): QTry<IpAddress, ElnezoError> =
        RequestConfiguration(
            action = HttpAction.Get(),
            headers = current.defaultHeaders().plus(HttpHeader.ElnezoAuth(appKey)),
            url = URL(current.apiBaseUrl(), "echo")
        ).buildRequest()
            .flatMap { request ->
                current.syncRestClient().executeSyncCall(request, RestApiCallTimeouts.forEcho)
                    .mapError { ElnezoError.client(it.errorMessage) }
            }
            .flatMap { it.toQTry() }
            .flatMap { response ->
                response.body?.let { current.jsonParserForApi().fromJsonToObject(it, EchoResponse::class.java) }
                    ?: QTry.failure(ElnezoError.client("missing body response"))
            }
            .flatMap { echo ->
                echo.fromRawToModel()?.let { QTry.success<IpAddress, ElnezoError>(it) }
                    ?: QTry.failure(ElnezoError.foundNullValue())
            }
}
