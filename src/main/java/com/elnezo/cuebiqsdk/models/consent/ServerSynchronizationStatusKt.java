/*
 * Resets a ServerSynchronizationStatus while keeping a caller-supplied SyncGAID. copy sets the
 * first field to false, sets the location status to LocationStatus.Unknown, and stores syncGAID as
 * the third field. Both the receiver and syncGAID must be non-null, or the call throws.
 */
package com.elnezo.cuebiqsdk.models.consent;

import kotlin.jvm.internal.Intrinsics;

final public class ServerSynchronizationStatusKt {

    final public static ServerSynchronizationStatus resetValueButSyncGAID(ServerSynchronizationStatus $this$resetValueButSyncGAID, SyncGAID syncGAID) {
        if ($this$resetValueButSyncGAID != null) {
            if (syncGAID != null) {
                return $this$resetValueButSyncGAID.copy(
                        false,
                        LocationStatus.Unknown.INSTANCE,
                        syncGAID
                );
            } else {
                Intrinsics.checkNotNullParameter(syncGAID, "syncGAID");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter($this$resetValueButSyncGAID, "$this$resetValueButSyncGAID");
            throw null;
        }
    }
}
