/*
 * Callback that dismisses the dialog held in the Ref, if present, and then asks the given
 * PermissionManager to request notification permission.
 */
package com.tortadex.scan.permission

import com.tortadex.scan.ui.PermissionDialog
import com.quanerex.android.notifications_helpers.notifications_permissions.PermissionManager
import kotlin.jvm.internal.Ref

internal class NotificationRequestAction(
    private val dialog: Ref.ObjectRef<PermissionDialog?>,
    private val permissionManager: PermissionManager
) : () -> Unit {
    override fun invoke() {
        dialog.element?.dismiss()
        permissionManager.requestPermission("main", null)
    }

}
