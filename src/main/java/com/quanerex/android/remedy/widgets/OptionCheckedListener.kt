/*
 * Routes a compound button's checked change to one of two owners, chosen by listenerType. Type 0
 * forwards the new checked state to the text field option's listener. Any other type flips a
 * preference's type on the view holder and asks the settings presenter to store it.
 */
package com.quanerex.android.remedy.widgets

import android.widget.CompoundButton
import com.quanerex.notificationcenter.settings.NotificationSettingsActivity
import com.quanerex.notificationcenter.settings.NotificationSettingsPresenter
import com.quanerex.notificationcenter.settings.list.PreferenceViewHolder

class OptionCheckedListener(
    val owner: Any,
    val listenerType: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (listenerType) {
            0 ->
                (owner as RemedyTextFieldOption).listener.onAccessoryCheckedChanged(isChecked)

            else -> {
                // Any type other than 0 needs owner to be a PreferenceViewHolder, otherwise the
                // cast throws. The flip below ignores isChecked, so any value other than "always"
                // becomes "always".
                val preferenceViewHolder = owner as PreferenceViewHolder
                // Toggles the preference between "always" and "none"
                preferenceViewHolder.preferenceItem.type.value =
                    if ("always" == preferenceViewHolder.preferenceItem.type.value) {
                        "none"
                    } else {
                        "always"
                    }
                val settingsActivity =
                    preferenceViewHolder.preferenceClickListener as NotificationSettingsActivity
                (settingsActivity.delegate.presenter as NotificationSettingsPresenter).updatePreference(
                    preferenceViewHolder.preferenceItem,
                    preferenceViewHolder.adapterPosition,
                )
            }
        }
    }
}
