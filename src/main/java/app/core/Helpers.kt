package app.core

import android.content.Context
import android.content.pm.ApplicationInfo

object Helpers {
    /** True when the app was built debuggable (android:debuggable, set by debug builds). */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
