/*
 * Treats automatic date and time or automatic time zone being switched off as a violation, and
 * reacts according to the priority fixed at construction. isViolated checks both global settings
 * through isSettingOff, openSettings opens the system date screen, and showViolation picks a full
 * screen, a modal or a toast.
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
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException

internal class ChangedHour(override val priority: Priority) : Restriction(priority) {
    override val key = "changed_hour"

    // True when the global setting is 0; a missing setting is reported and counts as false.
    fun isSettingOff(context: Context, setting: String): Boolean {
        // getInt without a default throws SettingNotFoundException for an absent setting, hence
        // the try; a value of 1 falls through to false.
        try {
            if (Settings.Global.getInt(context.contentResolver, setting) == 0) {
                return true
            }
        } catch (e: Settings.SettingNotFoundException) {
            CrashReporter.reportException(
                TrackableException(
                    "Error setting $setting not found",
                    e
                )
            )
        }
        return false
    }

    /**
     * Violated when either setting is off: automatic time 1 and automatic zone 0 give false or
     * true, so true.
     */
    override fun isViolated(context: Context): Boolean {
        // Both settings are always read.
        return isSettingOff(context, Settings.Global.AUTO_TIME) or
                isSettingOff(context, Settings.Global.AUTO_TIME_ZONE)
    }

    override fun openSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, as Android refuses
        // such starts otherwise.
        context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun showViolation(activity: Activity) {
        when (priority) {
            Priority.HIGH -> {
                // High priority: a full restriction screen with image, title and enable button,
                // given this restriction.
                RestrictionActivity.helper.show(
                        activity,
                        R.drawable.gorgory_changed_hour,
                        R.string.gorgory_changed_hour_title,
                        buttonText = R.string.gorgory_enable,
                        restriction = this
                )
            }
            Priority.MEDIUM -> {
                // Medium priority: a modal holding references to isViolated and openSettings, so
                // it can re-check the settings and open the date screen.
                RestrictionModal.show(
                        activity = activity,
                        title = activity.getString(R.string.gorgory_changed_hour_title),
                        message = activity.getString(R.string.gorgory_enable),
                        isViolated = this::isViolated,
                        openSettings = this::openSettings
                )
            }
            Priority.LOW -> {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.gorgory_changed_hour_title),
                        Toast.LENGTH_LONG
                ).show()
            }
            else -> {
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The priority is the only state written; the key is a constant.
        priority.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        @Suppress("unused", "UNCHECKED_CAST")
        val CREATOR = ModelParcelCreator(2) as Parcelable.Creator<ChangedHour>
    }
}
