/*
 * Compares Build.VERSION.SDK_INT with the level passed in; an equal level counts as at least.
 */
package app.core

import android.os.Build

/** Tells whether the device runs at least a given Android version (API level). */
class BuildVersionChecker {
    fun isAtLeast(sdkInt: Int): Boolean = Build.VERSION.SDK_INT >= sdkInt
}
