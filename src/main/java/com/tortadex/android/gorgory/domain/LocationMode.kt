/*
 * Treats location turned off as a violation and reacts by priority: isViolated reads the secure
 * location mode, openSettings opens the location source screen, and showViolation shows a full
 * screen, a modal or a toast. Only the priority goes into a parcel.
 */
package com.tortadex.android.gorgory.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.widget.Toast
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.android.gorgory.domain.Restriction.Priority
import com.tortadex.android.gorgory.ui.RestrictionActivity
import com.tortadex.android.gorgory.ui.RestrictionModal
import com.tortadex.driver.R

internal data class LocationMode(override val priority: Priority) : Restriction(priority) {
    override val key = "location_mode"

    override fun isViolated(context: Context): Boolean {
        // The default of LOCATION_MODE_OFF means a device with no stored value counts as violated.
        val value = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
        )
        // Any other mode, such as high accuracy or battery saving, passes.
        return value == Settings.Secure.LOCATION_MODE_OFF
    }

    override fun openSettings(context: Context) {
        context.startActivity(
                Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                ).apply {
                    // Needed for starting the screen from a non-Activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
        )
    }

    override fun showViolation(activity: Activity) {
        when (priority) {
            Priority.HIGH -> {
                // High priority: a full restriction screen with the location-off image and an
                // enable button.
                RestrictionActivity.helper.show(
                        activity,
                        R.drawable.gorgory_location_mode_off,
                        R.string.gorgory_location_mode_title,
                        buttonText = R.string.gorgory_enable,
                        restriction = this
                )
            }
            Priority.MEDIUM -> {
                // Medium priority: a modal that can re-check the mode and open location settings
                // through the passed references.
                RestrictionModal.show(
                        activity = activity,
                        title = activity.getString(R.string.gorgory_location_mode_title),
                        message = activity.getString(R.string.gorgory_enable),
                        isViolated = this::isViolated,
                        openSettings = this::openSettings
                )
            }
            Priority.LOW -> {
                // Low priority: the title as a long toast only.
                Toast.makeText(
                        activity,
                        activity.getString(R.string.gorgory_location_mode_title),
                        Toast.LENGTH_LONG
                ).show()
            }
            else -> {
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        priority.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        @Suppress("unused", "UNCHECKED_CAST")
        val CREATOR = ModelParcelCreator(3) as Parcelable.Creator<LocationMode>
    }
}
