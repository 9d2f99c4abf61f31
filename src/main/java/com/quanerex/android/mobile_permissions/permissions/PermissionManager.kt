package com.quanerex.android.mobile_permissions.permissions

import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADVERTISE
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.os.Build
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper

/**
 * Answers, for each permission passed in, whether every permission string it maps to is currently
 * granted. Duplicate inputs collapse into one map key.
 */
class PermissionManager(val context: Context) {
    fun checkPermissions(vararg permissions: PermissionsBase): Map<PermissionsBase, Boolean> {
        AccountRecoveryMapper.validatePermissions(*permissions)
        // An input maps to true only if all its entries pass. An empty list yields true, because
        // all() on an empty map is true.
        return permissions.associateWith { permission ->
            AccountRecoveryMapper.validatePermissions(permission)
            val permissionList =
                com.facebook.imagepipeline.systrace.a.q(permission).associateWith { false }
            val status = permissionList.mapValues { (permission, _) ->
                when(permission) {
                    BLUETOOTH_ADVERTISE,
                    BLUETOOTH_CONNECT,
                    BLUETOOTH_SCAN -> checkSelfBluetoothPermission(context, arrayOf(permission))
                    POST_NOTIFICATIONS -> checkSelfNotificationPermission(context, arrayOf(permission))
                    else -> com.facebook.imagepipeline.systrace.a.z(context, arrayOf(permission))
                }
            }
            status.all { it.value }
        }
    }

    private fun checkSelfBluetoothPermission(context: Context, permission: Array<String>): Boolean {
        val permissionByVersion = when {
            // Before Android 12 (S) the scan, connect and advertise permissions do not exist, so
            // the legacy BLUETOOTH permission is checked instead.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> arrayOf(BLUETOOTH)
            else -> permission
        }
        return com.facebook.imagepipeline.systrace.a.z(context, permissionByVersion)
    }

    private fun checkSelfNotificationPermission(context: Context, permission: Array<String>): Boolean {
        return when {
            // Before Android 13 (TIRAMISU) notifications need no runtime grant, so they are
            // reported as granted.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            else -> com.facebook.imagepipeline.systrace.a.z(context, permission)
        }
    }
}
