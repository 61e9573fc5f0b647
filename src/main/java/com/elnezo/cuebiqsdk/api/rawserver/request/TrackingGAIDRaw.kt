/*
 * Converts a GAID status into a request record that carries a status name plus the current time,
 * locale and OS version.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.models.consent.GAID
import java.util.Date

internal data class TrackingGAIDRaw(
        val status: String,
        val deviceTimestamp: Date,
        val locale: String?,
        val osVersion: String?
) {
    companion object {
        fun buildFrom(status: GAID.Status): TrackingGAIDRaw {
            // Each GAID status maps to one TrackingGAIDStatus constant, whose name is sent;
            // because this when is an exhaustive expression, a new GAID status will not compile
            // until it is mapped here.
            val statusRaw = when (status) {
                GAID.Status.Enabled -> TrackingGAIDStatus.ENABLED
                GAID.Status.Disabled -> TrackingGAIDStatus.DISABLED
            }
            return TrackingGAIDRaw(
                    statusRaw.name,
                    current.date(),
                    current.locale()?.toString(),
                    current.osVersion().toString()
            )
        }
    }
}
