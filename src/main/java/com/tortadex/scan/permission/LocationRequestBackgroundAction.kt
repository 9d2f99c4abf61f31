/*
 * Callback that dismisses the dialog held in the Ref, if any, and asks the system for background
 * location alone.
 */
package com.tortadex.scan.permission

import androidx.core.app.ActivityCompat
import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.tortadex.scan.ui.PermissionDialog
import kotlin.jvm.internal.Ref

internal class LocationRequestBackgroundAction(
    private val dialog: Ref.ObjectRef<PermissionDialog?>,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        dialog.element?.dismiss()
        // Request code 0; the activity passes results to the location handler without the code.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 0)
    }

}
