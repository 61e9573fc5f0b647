/*
 * Constant names are the wire values, so renaming one changes what is sent.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

/** The advertising id status as sent to the server, by name. */
internal enum class TrackingGAIDStatus {
    ENABLED,
    DISABLED
}
