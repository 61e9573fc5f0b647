package com.sonyericsson.digitalclockwidget2.lu.network

import androidx.annotation.Keep
import app.core.AppComponents
import com.sonyericsson.digitalclockwidget2.lu.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The SDK's connection to its server: JSON posted to an endpoint under the base URL. The base URL
 * is a setting: the SDK preference [BASE_URL_PREF], else the system property [BASE_URL_PROPERTY];
 * without one nothing is sent.
 */
class HttpClient(private val baseUrl: String?) {

    @Keep
    enum class Endpoint(val path: String) {
        LOGIN("login"),
        DATA("data")
    }

    class Response(val code: Int, val body: String) {
        val isSuccessful: Boolean
            get() = code in 200..299
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    /** Posts the JSON body to the endpoint; null when no base URL is set. */
    @Throws(IOException::class)
    fun post(endpoint: Endpoint, json: String): Response? {
        val base = baseUrl ?: run {
            Logger.warning(TAG, "post | no base URL set, ${endpoint.name} not sent")
            return null
        }
        val request = Request.Builder()
            .url(base.trimEnd('/') + "/" + endpoint.path)
            .post(json.toRequestBody(JSON))
            .build()
        client.newCall(request).execute().use {
            return Response(it.code, it.body?.string() ?: "")
        }
    }

    companion object {
        private const val TAG = "HttpClient"
        private const val TIMEOUT_SECONDS = 30L
        const val BASE_URL_PREF = "lcs_base_url"
        const val BASE_URL_PROPERTY = "lu.base_url"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun fromSettings(): HttpClient = HttpClient(
            AppComponents.sdkPreferences().sharedPreferences.getString(BASE_URL_PREF, null)
                ?: System.getProperty(BASE_URL_PROPERTY)
        )
    }
}
