/*
 * Tracks what has been synced with the server: whether consent is synced, the location status and
 * the GAID sending state.
 */
package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.models.consent.LocationStatus.Unknown
import com.elnezo.cuebiqsdk.models.consent.SyncGAID.NeverSent

data class ServerSynchronizationStatus(val regulationConsentIsSynced: Boolean,
                                       val locationStatus: LocationStatus,
                                       val syncGAID: SyncGAID) {
    companion object {
        /**
         * Initial state: consent not synced, location unknown and GAID never sent.
         */
        fun starting() =
            ServerSynchronizationStatus(false, Unknown, NeverSent)
    }
}
