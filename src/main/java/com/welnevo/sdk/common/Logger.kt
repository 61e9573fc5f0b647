/*
 * Each method hands the tag and message unchanged to android.util.Log. d and log both write at
 * debug level, w and warn at warning level, info at info level and e at error level. @JvmStatic
 * lets Java call each one as a plain static method.
 */
package com.welnevo.sdk.common

import android.util.Log

/**
 * The SDK's log: each call goes to android.util.Log under the caller's tag.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
