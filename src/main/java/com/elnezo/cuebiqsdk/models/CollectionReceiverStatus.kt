/*
 * Records whether the collection receiver should attach when allowed.
 */
package com.elnezo.cuebiqsdk.models

data class CollectionReceiverStatus(val shouldAttachIfAllowed: Boolean) {
    companion object {
        /**
         * By default, attaching is enabled.
         */
        val default = CollectionReceiverStatus(
            shouldAttachIfAllowed = true
        )
    }
}
