/*
 * Hosts the scan flow and drives the location and notification permission prompts around it.
 * onCreate builds the PermissionManager, then asks both handlers to request their permissions.
 * onRequestPermissionsResult passes each result to the location handler first, then re-checks
 * notifications on Android 13 and later. Each handler's extendedDialogShown flag is set when the
 * user is sent to app settings. onResume reads those flags to show the extended dialogs again if
 * the permission is still missing when the user returns.
 */
package com.tortadex.scan.mvvm

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.Manifest
import android.os.Build
import android.os.Bundle
import com.tortadex.android.fluxclient.mvvm.flow.FlowFragmentNavContainingActivity
import com.tortadex.scan.permission.LocationPermissionRequesterHandler
import com.tortadex.scan.permission.NotificationPermissionRequesterHandler
import com.quanerex.android.notifications_helpers.notifications_permissions.PermissionManager

class ScanContainingActivity : FlowFragmentNavContainingActivity() {

    /**
     * Assigned in onCreate; because it is lateinit, reading it before onCreate has run throws.
     */
    lateinit var permissionManager: PermissionManager

    private val notificationHandler = NotificationPermissionRequesterHandler()

    private val locationHandler = LocationPermissionRequesterHandler()

    /**
     * Both navigation hooks are overridden with empty bodies, so neither does any work for this
     * activity.
     */
    override fun initNavController() {}

    override fun prepareNavigation() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before the handlers run, because the notification request below needs it.
        permissionManager = PermissionManager(this)

        locationHandler.requestLocationPermission(this)
        notificationHandler.requestNotificationPermission(this, permissionManager)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Runs for every permission result, whatever request code or permissions it carries, so
        // the notification check below also follows location results.
        locationHandler.onRequestPermissionsLocationResultHelper(permissions, grantResults, this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS exists only from Android 13, so older versions skip this block.
            // The list keeps the permission only while it is not granted.
            val blockedPermissions = listOf(Manifest.permission.POST_NOTIFICATIONS).filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
            if (blockedPermissions.isNotEmpty()) {
                // True when the system would not show a rationale for the permission; in that case
                // the extended dialog is shown instead of a new request.
                val showRationale = blockedPermissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
                if (showRationale) {
                    notificationHandler.getExtendedPermissionNotificationDialog(this).show(supportFragmentManager, "EXTENDED_DIALOG_TAG")
                } else {
                    notificationHandler.requestNotificationPermission(this, permissionManager)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Show the extended dialogs again once the user comes back from the app settings
        if (locationHandler.extendedDialogShown) {
            // Background location must still be missing; then either its rationale applies or
            // fine location has no rationale.
            val locationPermissionPendingRequest =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
            // The dialog is re-shown only while this holds, so granting background location in
            // settings stops it from coming back.
            if (locationPermissionPendingRequest) {
                locationHandler.getExtendedPermissionLocationDialog(this).show(supportFragmentManager, "EXTENDED_DIALOG_TAG")
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && notificationHandler.extendedDialogShown) {
            // Re-shown only while notifications are still denied and no rationale would be shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                notificationHandler.getExtendedPermissionNotificationDialog(this).show(supportFragmentManager, "EXTENDED_DIALOG_TAG")
            }
        }
    }
}
