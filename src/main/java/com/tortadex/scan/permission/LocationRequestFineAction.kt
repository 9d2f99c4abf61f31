/*
 * Callback that dismisses the dialog held in the Ref, if any, and requests fine location through
 * ActivityCompat with request code 0.
 */
package com.tortadex.scan.permission

import androidx.core.app.ActivityCompat
import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.tortadex.scan.ui.PermissionDialog
import kotlin.jvm.internal.Ref

internal class LocationRequestFineAction(
    private val dialog: Ref.ObjectRef<PermissionDialog?>,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        dialog.element?.dismiss()
        val permissionToRequest = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Background location is added only on Android 10 (API 29). On every other version the
        // request holds fine location alone.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissionToRequest.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        ActivityCompat.requestPermissions(activity, permissionToRequest.toTypedArray(), 0)
    }
}
