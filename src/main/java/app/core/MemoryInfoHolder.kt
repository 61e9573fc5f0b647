/*
 * Holds one MemoryInfo, created once with the holder, for callers to fill and read.
 */
package app.core

import android.app.ActivityManager

class MemoryInfoHolder {
    @JvmField
    val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
}
