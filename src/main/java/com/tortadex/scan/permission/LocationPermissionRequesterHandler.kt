/*
 * Runs a two-step location permission flow for a FragmentActivity: fine location first, then
 * background location. requestLocationPermission finds the first of the two that is missing and
 * shows a disclaimer dialog; that dialog's button dismisses it and starts the system request with
 * request code 0. onRequestPermissionsLocationResultHelper takes the results of such requests and
 * re-reads the current grant state. It then asks again, or shows a dialog that sends the user to
 * app settings when the system no longer offers a rationale. In every dialog built here, the
 * second action finishes the activity. extendedDialogShown is the only shared state.
 */
package com.tortadex.scan.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tortadex.driver.R
import com.tortadex.scan.ui.PermissionDialog
import kotlin.jvm.internal.Ref

internal class LocationPermissionRequesterHandler {
    /**
     * Set to true only when the user takes the settings route from the extended dialog; nothing in
     * this class resets it.
     */
    var extendedDialogShown = false

    fun getExtendedPermissionLocationDialog(activity: FragmentActivity): PermissionDialog {
        // The button lambda needs the dialog that this same call creates, so it reads it through a
        // mutable ref that is filled in after construction but before any click can happen.
        val extendedDialog = Ref.ObjectRef<PermissionDialog>()
        extendedDialog.element = com.quanerex.android.adjust.core.manager.ComponentsHelper.showPermissionDialog(
            activity.getString(R.string.flex_scan_permission_location_rejected_subtitle),
            activity.getString(R.string.flex_scan_permission_location_rejected_button),
            {
                // The flag is set and the dialog dismissed before leaving for the system
                // app-details screen for this package, where the user must grant the permission by
                // hand.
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

    /**
     * Acts only if the request involved fine or background location. An empty permissions array,
     * as from a cancelled request, does nothing. The outcome comes from checkSelfPermission, not
     * from the grantResults values.
     */
    fun onRequestPermissionsLocationResultHelper(
        permissions: Array<out String>,
        grantResults: IntArray,
        activity: FragmentActivity
    ) {
        // Handle all permissions results in a single check
        if (permissions.any { it in listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        }) {
            // Fine location permissions that are still missing
            val deniedPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION).filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
            when {
                // A missing fine permission wins over background. A false rationale after a
                // request usually means the user blocked further prompts, so the settings dialog
                // is shown. Otherwise requestLocationPermission shows the fine disclaimer again.
                deniedPermissions.isNotEmpty() -> {
                    if (deniedPermissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
                        getExtendedPermissionLocationDialog(activity)
                            .show(activity.supportFragmentManager, "EXTENDED_DIALOG_TAG")
                    } else {
                        requestLocationPermission(activity)
                    }
                }

                // Reached only once fine location is granted. Example: permissions =
                // [ACCESS_BACKGROUND_LOCATION], fine granted, background denied and rationale
                // true, so the background disclaimer is built here under
                // DISCLAIMER_API_30_DIALOG_TAG.
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED -> {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        getExtendedPermissionLocationDialog(activity)
                            .show(activity.supportFragmentManager, "EXTENDED_DIALOG_TAG")
                    } else {
                        // Same ref pattern as the extended dialog, so the button can dismiss its
                        // own dialog before requesting background location.
                        val disclaimerDialog = Ref.ObjectRef<DialogFragment>()
                        disclaimerDialog.element = PermissionDialog.dialogFactory.newPermissionDialog(
                            activity.getString(R.string.flex_scan_permission_location_api30_disclaimer_title),
                            activity.getString(R.string.flex_scan_permission_location_api30_disclaimer_subtitle),
                            activity.getString(R.string.flex_scan_permission_location_api30_disclaimer_button),
                            {
                                disclaimerDialog.element.dismiss()
                                ActivityCompat.requestPermissions(
                                    activity,
                                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                    0
                                )
                            },
                            { activity.finish() }
                        )

                        disclaimerDialog.element.show(
                            activity.supportFragmentManager,
                            "DISCLAIMER_API_30_DIALOG_TAG"
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks fine first, then background, and shows at most one disclaimer per call. When both are
     * granted it does nothing.
     */
    fun requestLocationPermission(activity: FragmentActivity) {
        when {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED -> {
                val disclaimerDialog = Ref.ObjectRef<DialogFragment>()
                disclaimerDialog.element = PermissionDialog.dialogFactory.newPermissionDialog(
                    activity.getString(R.string.flex_scan_permission_location_disclaimer_title),
                    activity.getString(R.string.flex_scan_permission_location_disclaimer_subtitle),
                    activity.getString(R.string.flex_scan_permission_location_disclaimer_button),
                    {
                        disclaimerDialog.element.dismiss()
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            0
                        )
                    },
                    { activity.finish() }
                )
                (disclaimerDialog.element as PermissionDialog).show(
                    activity.supportFragmentManager,
                    "DISCLAIMER_DIALOG_TAG"
                )
            }

            // Only evaluated when fine location is already granted, which keeps background from
            // being requested before fine.
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED -> {
                val disclaimerDialog = Ref.ObjectRef<DialogFragment>()
                disclaimerDialog.element = PermissionDialog.dialogFactory.newPermissionDialog(
                    activity.getString(R.string.flex_scan_permission_location_api30_disclaimer_title),
                    activity.getString(R.string.flex_scan_permission_location_api30_disclaimer_subtitle),
                    activity.getString(R.string.flex_scan_permission_location_api30_disclaimer_button),
                    {
                        disclaimerDialog.element.dismiss()
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            0
                        )
                    },
                    { activity.finish() }
                )
                (disclaimerDialog.element as PermissionDialog).show(
                    activity.supportFragmentManager,
                    "DISCLAIMER_API_30_DIALOG_TAG"
                )
            }
        }
    }
}
