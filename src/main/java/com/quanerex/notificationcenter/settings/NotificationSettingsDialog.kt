/*
 * Shows a single-choice dialog for one multiple-choice preference, built from the PreferenceItem
 * and list position stored in the fragment arguments under "item" and "position". The option whose
 * value matches the item's current value starts checked. Picking an option sends the position,
 * that option and the item to the listener field. If that field is unset, they go to the hosting
 * activity when it is a PreferenceClickListener, and then the dialog closes.
 */
package com.quanerex.notificationcenter.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig
import com.quanerex.notificationcenter.settings.list.PreferenceClickListener
import com.quanerex.notificationcenter.settings.model.PreferenceItem
import com.quanerex.notificationcenter.settings.model.Preferences

internal class NotificationSettingsDialog : DialogFragment() {
    var preferenceItem: PreferenceItem? = null
    var selectedPosition = 0
    var options: ArrayList<Preferences.Options>? = null
    private var selectedValue: String? = null
    private var dialogTitle: String? = null
    var listener: PreferenceClickListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        preferenceItem = arguments?.getSerializable("item") as PreferenceItem?
        selectedPosition = arguments?.getInt("position") ?: 0
        options = preferenceItem?.type?.options
        selectedValue = preferenceItem?.type?.value
        dialogTitle = preferenceItem?.type?.title
        val optionsTitle = ArrayList<CharSequence?>()
        // Stays 0 when no option matches or the list is empty, so the first entry is then
        // preselected. For option values a, b and c with current value b, it becomes 1.
        var checkedItem = 0
        var i = 0
        for (item in options.orEmpty()) {
            if (item.value == selectedValue) {
                checkedItem = i
            }
            i++
            optionsTitle.add(item.title)
        }
        return AlertDialog.Builder(activity)
            .setTitle(dialogTitle)
            .setSingleChoiceItems(
                optionsTitle.toTypedArray<CharSequence?>(),
                checkedItem
            ) { dialog, which ->
                (listener ?: activity as? PreferenceClickListener)
                    ?.onPreferenceMultipleChoice(selectedPosition, options!![which], preferenceItem)
                // The dialog closes after every pick, even when no listener was found.
                dismiss()
            }
            .create()
    }

    companion object {
        val DEFAULT_ARGS = CoreConfig(null, 16)
    }
}
