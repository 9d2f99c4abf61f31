/*
 * Shows a notification disclaimer on Android 13 and later when notifications are turned off, and
 * builds a separate dialog that opens this app's settings page. The disclaimer's button just
 * dismisses it, and its other action finishes the activity. Only the settings dialog touches
 * extendedDialogShown.
 */
package com.tortadex.scan.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.notifications_helpers.notifications_permissions.PermissionManager
import com.tortadex.driver.R
import com.tortadex.scan.ui.PermissionDialog
import kotlin.jvm.internal.Ref

internal class NotificationPermissionRequesterHandler {
    /**
     * Becomes true only when the user chooses the settings route from the extended notification
     * dialog.
     */
    var extendedDialogShown = false

    fun getExtendedPermissionNotificationDialog(activity: FragmentActivity): PermissionDialog {
        // A ref lets the button lambda dismiss the very dialog returned by the call that receives
        // it.
        val extendedDialog = Ref.ObjectRef<PermissionDialog>()
        extendedDialog.element = com.quanerex.android.adjust.core.manager.ComponentsHelper.showPermissionDialog(
            activity.getString(R.string.flex_scan_permission_notification_rejected_subtitle),
            activity.getString(R.string.flex_scan_permission_notification_rejected_button),
            {
                extendedDialogShown = true
                extendedDialog.element.dismiss()
                activity.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                )
            },
            { activity.finish() }
        )
        return extendedDialog.element
    }

    fun requestNotificationPermission(activity: FragmentActivity, permissionsManager: PermissionManager) {
        // Below TIRAMISU (API 33), or when notifications are already enabled, nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !permissionsManager.areNotificationsEnabled(activity.applicationContext)
        ) {
            // Filled after construction so the button lambda can dismiss its own dialog.
            val disclaimerDialog = Ref.ObjectRef<DialogFragment>()
            disclaimerDialog.element =
                PermissionDialog.dialogFactory.newPermissionDialog(
                    activity.getString(R.string.flex_scan_permission_notification_disclaimer_title),
                    activity.getString(R.string.flex_scan_permission_notification_disclaimer_subtitle),
                    activity.getString(R.string.flex_scan_permission_notification_disclaimer_button),
                    { disclaimerDialog.element.dismiss() },
                    { activity.finish() }
                )
            (disclaimerDialog.element).show(
                activity.supportFragmentManager,
                "DISCLAIMER_DIALOG_TAG"
            )
        }
    }
}
