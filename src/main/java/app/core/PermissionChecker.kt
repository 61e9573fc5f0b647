/*
 * hasPermission compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED, so a denied or
 * unknown permission gives false.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Runtime permissions the app holds. */
class PermissionChecker(val context: Context) {
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
