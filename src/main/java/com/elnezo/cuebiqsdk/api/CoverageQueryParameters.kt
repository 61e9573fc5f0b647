/*
 * The map is rebuilt on each read, and mapOf keeps the later entry, so gaid wins over a flag with
 * the same key.
 */
package com.elnezo.cuebiqsdk.api

/** The query of a coverage request: the device flags and the advertising id. */
internal data class CoverageQueryParameters(val queryParamFlags: QueryParamFlags, val gaid: String) {
    val queryParamsMap: Map<String, String>
        get() = mapOf(queryParamFlags.getFlags(), "gaid" to gaid)
}
