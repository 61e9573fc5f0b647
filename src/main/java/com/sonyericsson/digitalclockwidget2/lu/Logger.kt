package com.sonyericsson.digitalclockwidget2.lu

import android.util.Log

/**
 * The SDK's log: every line goes to android.util.Log under the caller's tag. Java callers reach
 * the same functions through Logger.Companion under their internal (module-suffixed) names.
 */
class Logger {
    companion object {
        @JvmStatic
        fun debug(tag: String, message: String) {
            Log.d(tag, message)
        }

        @JvmStatic
        fun info(tag: String, message: String) {
            Log.i(tag, message)
        }

        @JvmStatic
        fun warning(tag: String, message: String) {
            Log.w(tag, message)
        }

        @JvmStatic
        @JvmOverloads
        fun error(tag: String, message: String, e: Throwable? = null) {
            Log.e(tag, message, e)
        }

        @JvmName("debug\$sdk_withServiceRelease")
        fun debugInternal(tag: String, message: String) = debug(tag, message)

        @JvmName("info\$sdk_withServiceRelease")
        fun infoInternal(tag: String, message: String) = info(tag, message)

        @JvmName("warning\$sdk_withServiceRelease")
        fun warningInternal(tag: String, message: String) = warning(tag, message)

        @JvmName("error\$sdk_withServiceRelease")
        fun errorInternal(tag: String, message: String) = error(tag, message)

        @JvmName("error\$sdk_withServiceRelease")
        fun errorInternal(tag: String, message: String, e: Throwable?) = error(tag, message, e)
    }
}
