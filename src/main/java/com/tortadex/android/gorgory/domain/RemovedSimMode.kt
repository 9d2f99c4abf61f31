/*
 * Treats any SIM state other than ready as a violation and reacts by priority. isViolated asks the
 * TelephonyManager for the SIM state, and showViolation shows a full screen without a button text,
 * a modal with no message or settings action, or a toast. Only the priority goes into a parcel.
 */
package com.tortadex.android.gorgory.domain

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.android.gorgory.domain.Restriction.Priority
import com.tortadex.android.gorgory.ui.RestrictionActivity
import com.tortadex.android.gorgory.ui.RestrictionModal
import com.tortadex.driver.R

internal data class RemovedSimMode(override val priority: Priority) : Restriction(priority) {
    override val key = "removed_sim_mode"

    /**
     * No-argument constructor, defaulting to Priority.HIGH.
     */
    constructor(): this(Priority.HIGH);

    /**
     * The restriction is violated unless the [TelephonyManager] reports
     * [TelephonyManager.SIM_STATE_READY].
     */
    override fun isViolated(context: Context): Boolean {
        val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
        // A missing TelephonyManager leaves simState null, which also counts as violated; absent,
        // locked or unknown SIM states do too.
        val simState = telephonyManager?.simState
        return simState == null || simState != TelephonyManager.SIM_STATE_READY
    }

    override fun showViolation(activity: Activity) {
        when (priority) {
            Priority.HIGH -> {
                // High priority: a full restriction screen with the empty-SIM image; no buttonText
                // is passed.
                RestrictionActivity.helper.show(
                        activity,
                        R.drawable.gorgory_empty_sim,
                        R.string.gorgory_removed_sim_mode_title,
                        restriction = this
                )
            }
            Priority.MEDIUM -> {
                // Medium priority: openSettings is null, so the modal gets only the re-check
                // reference.
                RestrictionModal.show(
                        activity = activity,
                        title = activity.getString(R.string.gorgory_removed_sim_mode_title),
                        message = null,
                        isViolated = this::isViolated,
                        openSettings = null
                )
            }
            Priority.LOW -> {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.gorgory_removed_sim_mode_title),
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
        val CREATOR = ModelParcelCreator(5) as Parcelable.Creator<RemovedSimMode>
    }
}
