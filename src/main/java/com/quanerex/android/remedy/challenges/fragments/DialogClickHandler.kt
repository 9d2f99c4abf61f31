/*
 * Handles a dialog button click, with the integer kind choosing one of two behaviours for the
 * fragment it was built with. Kind 0 treats the fragment as a MockModeLevelsFragment and switches
 * its host into mock mode at the chosen level: it retints the menu, stores the mode and level in
 * DebugModePreferences, and installs new DebugModeInterceptor instances on both service providers.
 * Any other kind treats the fragment as a NotificationSettingsDialog: it writes the tapped option
 * into the dialog's preference item, refreshes that row and passes the item to the settings
 * presenter. The fragment's real type must match the kind, because each branch casts it without a
 * check.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.core.networking.interceptors.DebugModeInterceptor
import com.quanerex.android.remedy.utils.DebugModePreferences
import com.quanerex.notificationcenter.settings.NotificationSettingsActivity
import com.quanerex.notificationcenter.settings.NotificationSettingsDialog
import com.quanerex.notificationcenter.settings.NotificationSettingsPresenter

class DialogClickHandler(
    val fragment: DialogFragment,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = fragment as MockModeLevelsFragment
                fragment.apply {
                    callback.apply {
                        val newProfile = selectedLevel
                        // Logica para cambiar de modo con menu
                        val debugModeBehaviour = callback as DebugModeBehaviour
                        debugModeBehaviour.apply {
                            // The item at previousMode is retinted against the mock_mode item, so
                            // previousMode must still hold the old mode here; mode is only
                            // overwritten on the next line.
                            menu?.getItem(previousMode).tintMenuTitles(menu?.findItem(
                                R.id.mock_mode)
                            )
                            // Mode 1 goes with the "mock" string stored below; RrnClickListener
                            // sets mode 0 together with "rester".
                            mode = 1
                            DebugModePreferences.getInstance(context as Context)
                                .putString("mode", "mock")
                            DebugModePreferences.getInstance(context as Context).edit().
                            putInt("level", newProfile).apply()
                            // Each provider gets its own new interceptor, built only after the
                            // mode and level have been written.
                            NetworkingUtils.remoteServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                            NetworkingUtils.localServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                        }
                    }
                }
            }
            else -> {
                val fragment = fragment as NotificationSettingsDialog
                fragment.apply {
                    dialog.dismiss()
                    // which is the index of the tapped option; if options is null, valueClicked is
                    // null and that null is written into the item's type value below.
                    val valueClicked = options?.get(which)
                    val position = selectedPosition
                    val dialogPreferenceItem = preferenceItem
                    dialogPreferenceItem?.type?.value = valueClicked?.value
                    val clickListener = listener
                    // The item is written before the adapter is notified so the rebound row shows
                    // the new value; a null preferenceItem throws here, after the dialog is
                    // already dismissed.
                    val selectedItem = dialogPreferenceItem!!
                    // The settings screen refreshes the changed row and hands the new value to its presenter
                    val settingsActivity = clickListener as NotificationSettingsActivity
                    settingsActivity.adapter.notifyItemChanged(position)
                    (settingsActivity.delegate.presenter as NotificationSettingsPresenter)
                        .updatePreference(selectedItem, position)
                }
            }
        }
    }
}
