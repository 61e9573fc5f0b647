package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap

/**
 * Result of one REST call: its code, a nullable body, case-insensitive headers and status.
 */
internal data class RestClientResponse(
    val code: Int,
    val body: String?,
    val headers: CaseInsensitiveMap<String>,
    val status: ResponseStatus
)
