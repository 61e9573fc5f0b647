/*
 * Both functions hand their receiver, first, to the static form in the named class and return its
 * result as it is.
 */
package com.elnezo.cuebiqsdk.models.consent

/** Kotlin receivers for the rules in ServerSynchronizationStatusKt and CoverageKt. */
fun ServerSynchronizationStatus.resetValueButSyncGAID(syncGAID: SyncGAID): ServerSynchronizationStatus =
    ServerSynchronizationStatusKt.resetValueButSyncGAID(this, syncGAID)

fun Coverage.shouldRequest(): Boolean = CoverageKt.shouldRequest(this)
