/*
 * States of GAID sending; one variant also carries the previous GAID value.
 */
package com.elnezo.cuebiqsdk.models.consent

sealed class SyncGAID {
    object NeverSent : SyncGAID()
    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SyncGAID()
    object CurrentShouldBeSend : SyncGAID()
    object Sent : SyncGAID()
}
