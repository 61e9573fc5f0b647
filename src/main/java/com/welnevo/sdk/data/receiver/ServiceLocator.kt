/*
 * One process-wide PhoneStateStore is handed to every caller. A writer sets state first and then
 * calls onStateChanged, which passes that state to each listener in the order the listeners were
 * added.
 */
package com.welnevo.sdk.data.receiver

/**
 * Last call state (TelephonyManager.EXTRA_STATE value) the SDK has seen; listeners hear each
 * change.
 */
class PhoneStateStore {
    var state: String? = null
    private val listeners = mutableListOf<(String?) -> Unit>()

    fun addListener(listener: (String?) -> Unit) {
        // Listeners are never removed, and a listener added twice hears each change twice.
        listeners.add(listener)
    }

    fun onStateChanged() {
        listeners.forEach { it(state) }
    }
}

/** Gives the receivers the SDK's shared objects. */
object ServiceLocator {
    private val phoneStateStore = PhoneStateStore()

    @JvmStatic
    fun phoneStateStore(): PhoneStateStore = phoneStateStore
}
