/*
 * Reports, for each requested PermissionsBase, whether every Android permission it requires is
 * currently granted to the given context. checkPermissions first validates its arguments through
 * the companion's validatePermissions. It then checks each underlying permission string according
 * to the running Android version. Bluetooth runtime permissions fall back to legacy BLUETOOTH
 * below S, notification permission counts as granted below Tiramisu, and all other strings go
 * straight to ContextCompat.
 */
package com.quanerex.android.mobile_permissions.permissions

import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADVERTISE
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionManager(val context: Context) {
    fun checkPermissions(vararg permissions: PermissionsBase): Map<PermissionsBase, Boolean> {
        // Throws IllegalArgumentException before any check is made if called with no arguments or
        // with an entry whose requiredPermissions is empty.
        validatePermissions(*permissions)
        return permissions.associateWith { permission ->
            validatePermissions(permission)
            val permissionList =
                permission.requiredPermissions.toList().associateWith { false }
            val status = permissionList.mapValues { (permission, _) ->
                when(permission) {
                    BLUETOOTH_ADVERTISE,
                    BLUETOOTH_CONNECT,
                    BLUETOOTH_SCAN -> checkSelfBluetoothPermission(context, arrayOf(permission))
                    POST_NOTIFICATIONS -> checkSelfNotificationPermission(context, arrayOf(permission))
                    else -> isGranted(context, arrayOf(permission))
                }
            }
            // Example: requiring BLUETOOTH_SCAN and CAMERA on Android 11 checks BLUETOOTH and
            // CAMERA, and a denied BLUETOOTH makes the entry false.
            status.all { it.value }
        }
    }

    private fun checkSelfBluetoothPermission(context: Context, permission: Array<String>): Boolean {
        val permissionByVersion = when {
            // The split Bluetooth permissions only exist as runtime permissions from Android 12
            // (S), so older versions check the legacy BLUETOOTH permission instead.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> arrayOf(BLUETOOTH)
            else -> permission
        }
        return isGranted(context, permissionByVersion)
    }

    private fun checkSelfNotificationPermission(context: Context, permission: Array<String>): Boolean {
        return when {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (Tiramisu), so
            // earlier versions report it as granted.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            else -> isGranted(context, permission)
        }
    }

    private fun isGranted(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    companion object {
        /** Refuses a check without permissions, or of a permission that names no Android permission. */
        @JvmStatic
        fun validatePermissions(vararg permissions: PermissionsBase) {
            require(permissions.isNotEmpty()) { "At least one permission must be checked" }
            permissions.forEach {
                require(it.requiredPermissions.isNotEmpty()) { "$it requires no Android permission" }
            }
        }
    }
}
