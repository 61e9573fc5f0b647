/*
 * Receives phone call state broadcasts and mirrors the state string into the shared
 * PhoneStateStore from ServiceLocator. The store is updated and its change callback invoked only
 * when a new state differs from the stored one.
 */
package com.welnevo.sdk.data.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import com.welnevo.sdk.common.Logger

class CallStateReceiver : BaseReceiver(), FilteredReceiver {
    /**
     * A new filter with the single PHONE_STATE action is built on each access.
     */
    override val intentFilter: IntentFilter
        get() {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.PHONE_STATE")
            return intentFilter
        }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.intent.action.PHONE_STATE") {
            val stateString = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            if (stateString != null) {
                Logger.info(
                    tag = "CallStateReceiver",
                    message = stateString + "New state received - "
                )
                val phoneStateStore: PhoneStateStore = ServiceLocator.phoneStateStore()
                // Repeated broadcasts of the same state are ignored, so onStateChanged runs once
                // per transition.
                if (phoneStateStore.state != stateString) {
                    // The state is stored before the callback, so the callback sees the new value.
                    phoneStateStore.state = stateString
                    phoneStateStore.onStateChanged()
                }
            }else{
                Logger.warn(
                    tag = "CallStateReceiver",
                    message = " is null" + stateString
                )
            }

        }

    }
}
