package com.elnezo.cuebiqsdk.api

/**
 * Connection, read and write timeouts in milliseconds, with preset profiles; the echo preset is
 * the shortest and the standard preset the longest.
 */
data class RestApiCallTimeouts(
    val connectionInMillis: Long,
    val readInMillis: Long,
    val writeInMillis: Long
) {
    companion object {
        val standard = RestApiCallTimeouts(8000, 3000, 3000)
        val forEcho = RestApiCallTimeouts(3000, 1500, 1500)
        val forSettings = RestApiCallTimeouts(5000, 2000, 2000)
    }
}
