/*
 * Fetches coverage data for an app key and an available GAID by building a GET request, running it
 * synchronously and turning the JSON body into a Coverage model. Each step returns a QTry, so the
 * first failure skips every later step, and any failure is logged before it is returned. The base
 * URL, default headers, REST client and JSON parser all come from the shared current object, and
 * the package name comes from currentContextual.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.rawserver.response.CoverageRawResponse
import com.elnezo.cuebiqsdk.api.rawserver.response.fromRawToModel
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.utils.logger.logger
import java.net.URL
import okhttp3.Request

internal class SyncCoverageClientStandard : SyncCoverageClient {

    /**
     * If the package name can't be read, this returns that failure and builds no request; the app
     * key and package name headers are added after the default headers.
     */
    private fun buildRequest(
        appKey: String,
        gaid: GAID.Available
    ): QTry<Request, ElnezoError> =
        currentContextual.packageName().flatMap { packageName ->
            val queryParamFlags = QueryParamFlags.forCoverage(gaid)

            // URL(base, spec) resolves the relative path against the base URL, so a base URL path
            // without a trailing slash has its last segment replaced.
            RequestConfiguration(
                action = HttpAction.Get(
                    queryParameters = CoverageQueryParameters(
                        queryParamFlags,
                        gaid.gaid
                    ).queryParamsMap
                ),

                headers = current.defaultHeaders().plus(
                    listOf(
                        HttpHeader.ElnezoAuth(appKey),
                        HttpHeader.PackageName(packageName)
                    )
                ),

                url = URL(
                    current.apiBaseUrl(),
                    "bea/${current.elnezoSDKURLNameVersion()}/coverage"
                )
            ).buildRequest()
        }

    /**
     * Transport errors become client errors that keep their message, and toQTry decides which HTTP
     * responses go on to body parsing.
     */
    override fun executeCall(appKey: String, gaid: GAID.Available): QTry<Coverage, ElnezoError> =
        buildRequest(appKey, gaid)
            .flatMap { request ->
                current.syncRestClient().executeSyncCall(
                    request
                ).mapError { ElnezoError.client(it.errorMessage) }
            }
            .flatMap { httpResponse ->
                httpResponse.toQTry()
            }
            .flatMap {
                // A null body becomes a failure, so the parser never gets null.
                it.body?.let { jsonBody ->
                    QTry.success(jsonBody)
                } ?: QTry.failure(ElnezoError.client("missing body response"))
            }
            .flatMap { jsonBody ->
                current.jsonParserForApi().fromJsonToObject(
                    jsonString = jsonBody,
                    type = CoverageRawResponse::class.java
                )
            }
            .flatMap { coverageResponse ->
                coverageResponse.fromRawToModel()
            }
            .onFailure { error ->
                logger.error("Coverage client failed because of: ${error.message}", error)
            }
}
