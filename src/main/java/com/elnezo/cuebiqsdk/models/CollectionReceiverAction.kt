/*
 * The three answers of SDKStatus.shouldAttachReceiver: register the receiver, unregister it, or
 * leave it as it is.
 */
package com.elnezo.cuebiqsdk.models

/** What to do with the location receiver given the current status. */
enum class CollectionReceiverAction {
    Attach,
    Detach,
    DoNothing
}
