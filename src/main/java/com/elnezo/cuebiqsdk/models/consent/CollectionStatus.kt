package com.elnezo.cuebiqsdk.models.consent

import java.util.Date

data class CollectionStatus(
    val isCollectionEnabled: Boolean,
    /**
     * Registers the last time collection status was changed
     */
    val changedAt: Date?
) {
    companion object {
        /**
         * Collection starts enabled, with no change time recorded until the value first differs.
         */
        val default: CollectionStatus = CollectionStatus(
            isCollectionEnabled = true,
            changedAt = null
        )
    }
}
