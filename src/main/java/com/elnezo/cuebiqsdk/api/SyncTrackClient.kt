/*
 * Sends one track request: it serializes the request to JSON, builds a POST with the default
 * headers and app-key auth, runs it with the standard timeouts and accepts only a successful
 * status.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.api.rawserver.request.TrackRequestRaw
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL

/** Sends the collected points of one device and app to the server. */
internal interface SyncTrackClient {
    fun executeCall(appKey: String, trackRequest: TrackRequestRaw): QTry<Unit, ElnezoError>

    companion object {
        // Created once, on first use.
        val standard: SyncTrackClient by lazy { SyncTrackClientStandard() }
    }
}

/**
 * Posts the request as JSON to the same "bea/<version>" path the migration payload goes to; any
 * status other than success is a failure.
 */
internal class SyncTrackClientStandard : SyncTrackClient {
    /**
     * Serialization comes first, so a request that can't be turned into JSON fails before any
     * network call; the final map drops the response and keeps only success or error.
     */
    override fun executeCall(appKey: String, trackRequest: TrackRequestRaw): QTry<Unit, ElnezoError> =
        current.jsonParserForApi().fromObjectToJson(trackRequest, TrackRequestRaw::class.java)
            .flatMap { json ->
                RequestConfiguration(
                    action = HttpAction.Post(json, StandardMediaType.APPLICATION_JSON),
                    headers = current.defaultHeaders().plus(HttpHeader.ElnezoAuth(appKey)),
                    url = URL(current.apiBaseUrl(), "bea/${current.elnezoSDKURLNameVersion()}")
                ).buildRequest()
            }
            .flatMap { request ->
                current.syncRestClient().executeSyncCall(request)
                    .mapError { ElnezoError.client(it.errorMessage) }
            }
            .flatMap { it.toQTry() }
            .map { }
}
