/*
 * Callback that marks the notification handler's extended dialog as shown, dismisses the dialog
 * held in the Ref if any, and opens app settings.
 */
package com.tortadex.scan.permission

import androidx.fragment.app.FragmentActivity
import com.tortadex.android.charlie_toolkit.extension.openAppSettings
import com.tortadex.scan.ui.PermissionDialog
import kotlin.jvm.internal.Ref

internal class ExtendedNotificationSettingsAction(
    private val handler: NotificationPermissionRequesterHandler,
    private val dialog: Ref.ObjectRef<PermissionDialog?>,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        // The activity's onResume reads this flag, but only on Android 13 and later.
        handler.extendedDialogShown = true
        dialog.element?.dismiss()
        activity.openAppSettings()
    }

}
