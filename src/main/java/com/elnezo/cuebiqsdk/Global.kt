/*
 * Bundles every device, SDK, network, parsing, logging and threading dependency as a function
 * field, so each value is produced when it is read rather than fixed at construction. The standard
 * factory wires the production set. It builds one background executor, and one OkHttp client with
 * gzip and logging interceptors that both REST clients share. It also creates two loggers once,
 * then wraps each object in a lambda that returns that same instance. The companion's readiness
 * check tests two environment references for presence.
 */
package com.elnezo.cuebiqsdk

import android.os.Build
import com.elnezo.cuebiqsdk.api.AsyncRestClient
import com.elnezo.cuebiqsdk.api.AsyncRestClientStandard
import com.elnezo.cuebiqsdk.api.HttpHeader
import com.elnezo.cuebiqsdk.api.StandardMediaType
import com.elnezo.cuebiqsdk.api.SyncRestClient
import com.elnezo.cuebiqsdk.api.SyncRestClientStandard
import com.elnezo.cuebiqsdk.kotlinfeat.extension.millisToSeconds
import com.elnezo.cuebiqsdk.kotlinfeat.extension.toBase64
import com.elnezo.cuebiqsdk.parsing.ElnezoGsonParser
import com.elnezo.cuebiqsdk.parsing.JsonParser
import com.elnezo.cuebiqsdk.utils.GzipRequestInterceptor
import com.elnezo.cuebiqsdk.utils.HttpLoggingInterceptor
import com.elnezo.cuebiqsdk.utils.logger.INTERNAL_LOG_LEVEL
import com.elnezo.cuebiqsdk.utils.logger.LogLevel
import com.elnezo.cuebiqsdk.utils.logger.Logger
import com.elnezo.cuebiqsdk.utils.logger.internalLogger
import com.elnezo.cuebiqsdk.utils.logger.publisherLogger
import okhttp3.OkHttpClient
import com.elnezo.cuebiqsdk.EnvironmentKt.arCurrentContextual
import com.elnezo.cuebiqsdk.EnvironmentKt.arCurrentInjected
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.random.Random

/**
 *
 * This is a monolithic approach for injecting libraries and configurations anywhere you need to at any point during the runtime
 *
 */
internal data class Global(
    val locale: () -> Locale,
    val osVersion: () -> Int,
    val elnezoSDKVersion: () -> String,
    val elnezoSDKURLNameVersion: () -> String,
    val timezone: () -> String?,
    val timezoneOffset: () -> Long,
    val phoneManufacturer: () -> String,
    val phoneBrand: () -> String,
    val phoneModel: () -> String,
    val phoneProductName: () -> String,
    val defaultHeaders: () -> Set<HttpHeader>,
    val apiBaseUrl: () -> URL,
    val syncRestClient: () -> SyncRestClient,
    val asyncRestClient: () -> AsyncRestClient,
    val jsonParserForRaw: () -> JsonParser,
    val jsonParserForApi: () -> JsonParser,
    val toBase64: (String) -> String,
    val date: () -> Date,
    val randomNumberBetween: (Int, Int) -> Int,
    val publisherLogger: () -> Logger,
    val internalLogger: () -> Logger,
    val executeOperation: (operation: () -> Unit) -> Unit
) {

    companion object {

        /**
         * Returns true only when both the contextual and the injected current references hold a
         * value; if either is null the result is false.
         */
        internal fun isInitialized(): Boolean =
            arCurrentContextual.get() != null && arCurrentInjected.get() != null

        /**
         * Each call creates a fresh executor thread and OkHttp client, so separate Global
         * instances never share them.
         */
        fun standard(): Global {

            // Work passed to executeOperation runs one task at a time, in submission order, on
            // this single background thread.
            val service = Executors.newSingleThreadExecutor()

            val requestInterceptorGzip: GzipRequestInterceptor = GzipRequestInterceptor()
            // Only the NONE level silences HTTP logging; any other internal level logs full
            // request and response bodies.
            val loggingInterceptor: HttpLoggingInterceptor =
                when (INTERNAL_LOG_LEVEL) {
                    LogLevel.NONE.INSTANCE -> HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
                    else -> HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                }
            // Interceptors run in the order added, so the logging interceptor sees each request
            // after the gzip interceptor has handled it.
            val okHttpClient: OkHttpClient =
                OkHttpClient.Builder()
                    .addInterceptor(requestInterceptorGzip)
                    .addInterceptor(loggingInterceptor)
                    .build()

            // The sync and async clients wrap the same OkHttpClient, so they share its
            // interceptors and connection handling.
            val syncRestClient: SyncRestClient = SyncRestClientStandard(okHttpClient)

            val asyncRestClient: AsyncRestClient = AsyncRestClientStandard(okHttpClient)

            val gsonParsers: ElnezoGsonParser.Companion = ElnezoGsonParser.Companion

            // Both loggers are created once here, and their lambdas below return the same instance
            // on every call.
            val sdkLogger: Logger = internalLogger("SDK-debug")

            val publisherLogger: Logger = publisherLogger("ElnezoSDK")

            // Arguments are positional, so swapping two same-typed suppliers, such as the four
            // phone strings, still compiles but yields wrong data. The timezone offset uses the
            // raw offset, which leaves out daylight saving. randomNumberBetween excludes its upper
            // bound: (1, 5) yields 1 to 4.
            return Global(
                { Locale.getDefault() },
                { Build.VERSION.SDK_INT },
                { "7.0.1" },
                { "70001" },
                { TimeZone.getDefault()?.id },
                { TimeZone.getDefault()?.rawOffset!!.millisToSeconds() },
                { Build.MANUFACTURER },
                { Build.BRAND },
                { Build.MODEL },
                { Build.PRODUCT },
                {
                    // A new set is built on each call, and it declares JSON for both Accept and
                    // Content-Type.
                    setOf(
                        HttpHeader.Accept(StandardMediaType.APPLICATION_JSON),
                        HttpHeader.ContentType(StandardMediaType.APPLICATION_JSON)
                    )
                },
                // The system property elnezo.apiBaseUrl points the SDK at another server.
                { URL(System.getProperty("elnezo.apiBaseUrl") ?: "https://api.example") },
                { syncRestClient },
                { asyncRestClient },
                { gsonParsers.forRaw },
                { gsonParsers.forApi },
                { string: String -> string.toBase64() },
                { Date() },
                { fixedNumber: Int, bound: Int -> Random.nextInt(fixedNumber, bound) },
                { publisherLogger },
                { sdkLogger },
                { operation ->
                    service.submit(Runnable(operation))
                    // The Future from submit is dropped, so any exception thrown by the operation
                    // never reaches the caller. Unit is returned to match the declared function
                    // type.
                    Unit
                }
            )
        }
    }
}
