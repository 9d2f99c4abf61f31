/*
 * Treats the lack of a Wi-Fi or cellular active network as a violation and reacts by priority.
 * isViolated inspects the transports of the active network, openSettings opens the data roaming
 * screen, and showViolation shows a full screen, a modal or a toast depending on the priority.
 * Only the priority goes into a parcel.
 */
package com.tortadex.android.gorgory.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.android.gorgory.domain.Restriction.Priority
import com.tortadex.android.gorgory.ui.RestrictionActivity
import com.tortadex.android.gorgory.ui.RestrictionModal
import com.tortadex.driver.R

internal data class MobileDataMode(override val priority: Priority) : Restriction(priority) {
    override val key = "mobile_data_mode"

    override fun isViolated(context: Context): Boolean {
        // Violated when the active network offers neither Wi-Fi nor cellular transport.
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        val network: Network? = connectivityManager?.activeNetwork
        // If the manager is missing or there is no active network, the capabilities end up null,
        // both flags fall back to false, and the check reports a violation.
        val networkCapabilities: NetworkCapabilities? = connectivityManager?.getNetworkCapabilities(network)

        val wifiCapability = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        val dataCapability = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        
        // Example: a Wi-Fi network gives true for Wi-Fi, so no violation; a network with another
        // transport only, such as Ethernet, gives false and false, so a violation.
        return !wifiCapability && !dataCapability
    }

    override fun openSettings(context: Context) {
        context.startActivity(
                Intent(
                        Settings.ACTION_DATA_ROAMING_SETTINGS
                ).apply {
                    // Needed when the context is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
        )
    }

    override fun showViolation(activity: Activity) {
        when (priority) {
            Priority.HIGH -> {
                // High priority: a full restriction screen with the data-off image and an enable
                // button.
                RestrictionActivity.helper.show(
                        activity,
                        R.drawable.gorgory_data_mode_off,
                        R.string.gorgory_mobile_data_title,
                        buttonText = R.string.gorgory_enable,
                        restriction = this
                )
            }
            Priority.MEDIUM -> {
                // Medium priority: a modal that re-runs isViolated and opens the roaming screen
                // through the passed references.
                RestrictionModal.show(
                        activity = activity,
                        title = activity.getString(R.string.gorgory_mobile_data_title),
                        message = activity.getString(R.string.gorgory_enable),
                        isViolated = this::isViolated,
                        openSettings = this::openSettings
                )
            }
            Priority.LOW -> {
                // Low priority: the title only, as a long toast.
                Toast.makeText(
                        activity,
                        activity.getString(R.string.gorgory_mobile_data_title),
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
        val CREATOR = ModelParcelCreator(4) as Parcelable.Creator<MobileDataMode>
    }
}
