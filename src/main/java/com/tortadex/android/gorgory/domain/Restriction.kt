/*
 * Defines a sealed set of device-state restrictions, each able to check itself against system
 * settings, show a violation to the user and be written to a Parcel. A caller checks isViolated
 * with a Context and, when it returns true, calls showViolation with an Activity. openSettings
 * does nothing unless a subclass overrides it. Each subclass pairs writeToParcel with a CREATOR
 * that reads back exactly what was written, so the two must change together.
 */
package com.tortadex.android.gorgory.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.widget.Toast
import com.tortadex.android.gorgory.ui.RestrictionActivity
import com.tortadex.android.gorgory.ui.RestrictionModal
import com.tortadex.driver.R

sealed class Restriction(open val priority: Priority) : Parcelable {

    abstract val key: String

    /**
     * The default does nothing; in this file only AirplaneMode overrides it, opening a settings
     * screen.
     */
    open fun openSettings(context: Context) {}

    abstract fun isViolated(context: Context): Boolean

    abstract fun showViolation(activity: Activity)

    object DeveloperMode : Restriction(Priority.HIGH) {
        @JvmField
        val CREATOR: Parcelable.Creator<DeveloperMode> = DeveloperModeCreator()
        override val key = "developer_mode"

        // A missing setting falls back to 0, so the restriction counts as violated only when the
        // setting exists and is nonzero.
        override fun isViolated(context: Context) = Settings.Secure.getInt(
            context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) != 0

        override fun showViolation(activity: Activity) {
            RestrictionActivity.helper.show(
                activity,
                R.drawable.gorgory_developer_mode,
                R.string.gorgory_developer_mode_title,
                R.string.gorgory_developer_mode_disclaimer,
                restriction = this
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // DeveloperModeCreator reads back and discards exactly this one int, so no object data
            // is stored.
            out.writeInt(1)
        }

    }

    data class AirplaneMode(override val priority: Priority) : Restriction(priority) {

        /**
         * The no-argument form defaults to MEDIUM, which makes showViolation take the modal path.
         */
        constructor() : this(Priority.MEDIUM)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AirplaneMode> = AirplaneModeCreator()
        }

        override val key = "airplane_mode"

        override fun openSettings(context: Context) {
            Intent(Settings.ACTION_WIRELESS_SETTINGS).apply {
                // NEW_TASK is required when the context is not an Activity, such as an application
                // context; otherwise startActivity throws.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.run { context.startActivity(this) }
        }

        override fun isViolated(context: Context): Boolean {
            return Settings.System.getInt(
                context.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON, 0
            ) != 0
        }

        override fun showViolation(activity: Activity) {
            // Priority picks the presentation: HIGH opens the full RestrictionActivity, MEDIUM
            // opens a modal that gets isViolated and openSettings as callbacks, and LOW shows only
            // a long toast with the title.
            when (priority) {
                Priority.HIGH ->
                    RestrictionActivity.helper.show(
                        activity,
                        R.drawable.gorgory_airplane_mode_off,
                        R.string.gorgory_airplane_title,
                        buttonText = R.string.gorgory_disable,
                        restriction = this
                    )
                Priority.MEDIUM -> RestrictionModal.show(
                    activity,
                    activity.getString(R.string.gorgory_airplane_title),
                    activity.getString(R.string.gorgory_disable),
                    this::isViolated,
                    this::openSettings
                )
                Priority.LOW ->
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.gorgory_airplane_title),
                        Toast.LENGTH_LONG
                    ).show()
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the priority name is written, and AirplaneModeCreator reads it back through
            // Priority.CREATOR, so AirplaneMode(HIGH) round-trips to AirplaneMode(HIGH).
            priority.writeToParcel(out, flags)
        }
    }

    enum class Priority : Parcelable {
        HIGH,
        MEDIUM,
        LOW;

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Priority> = PriorityCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Constants are stored by name, not by ordinal, so reordering them keeps old parcels
            // readable while renaming one does not.
            out.writeString(name)
        }
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * Equality and hashing go by runtime class alone, so any two DeveloperMode references compare
     * equal. The data class AirplaneMode generates its own versions, which also compare priority.
     */
    override fun equals(other: Any?) = other != null && (other.javaClass == javaClass)
}
