/*
 * Declares the base class of the SDK's receivers and a contract that exposes the filter used when
 * one is registered.
 */
package com.welnevo.sdk.data.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter

/** The SDK's broadcast receivers. */
abstract class BaseReceiver : BroadcastReceiver()

/** A receiver that the SDK registers at run time with its own filter. */
interface FilteredReceiver {
    val intentFilter: IntentFilter
}
