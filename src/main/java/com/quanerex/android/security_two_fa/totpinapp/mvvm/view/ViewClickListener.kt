/*
 * A single View.OnClickListener whose behaviour is chosen by the integer kind given at
 * construction, with target cast to the type that kind expects. Kind 0 sends a conformity-success
 * tracking event and then closes the activity. Kinds 1 to 3 dismiss a dialog. Every other kind
 * opens a notification settings dialog for one preference row. Pairing a kind with the wrong
 * target type throws ClassCastException only when the view is clicked, not when the listener is
 * built.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.view

import android.os.Bundle
import android.view.View
import com.quanerex.android.security_two_fa.totpinapp.tracking.SuccessConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformitySuccessOnClickTrack
import com.quanerex.android.webkitlms.lms.web.presentation.dialog.BackQuitDialog
import com.quanerex.android.webkitlms.lms.web.presentation.dialog.LmsDialog
import com.quanerex.notificationcenter.settings.NotificationSettingsActivity
import com.quanerex.notificationcenter.settings.NotificationSettingsDialog
import com.quanerex.notificationcenter.settings.list.PreferenceViewHolder

/**
 * Shared click listener; [kind] selects which kind of [target] the click is handled for.
 */
class ViewClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The challenge id, type and group id are read at click time, so the event carries
                // the activity's current values.
                val activity = target as QrWebConformitySuccessActivity
                val event = ConformitySuccessOnClickTrack(
                    activity.challengeId,
                    activity.groupIdProvider.getOrCreateGroupId(),
                    activity.type,
                    SuccessConformityActionsTrack.UNDERSTOOD
                )
                val builder = activity.builder
                // Set before send() so this event is the one sent; finish() runs only after
                // tracking.
                builder.pathTrack = event
                builder.send()
                activity.finish()
            }
            // The safe call makes the click do nothing when no dialog is held; kind 3 does exactly
            // the same as kind 1.
            1 -> (target as LmsDialog).dialog?.dismiss()
            2 -> (target as BackQuitDialog).dialog?.dismiss()
            3 -> (target as LmsDialog).dialog?.dismiss()
            else -> {
                // This branch handles any kind other than 0 to 3, including negative values.
                val holder = target as PreferenceViewHolder
                val listener = holder.multipleChoicePreferenceClickListener
                val item = holder.preferenceItem
                // The position is read at click time, so it reflects the row's current place in
                // the adapter rather than the place it had at bind time.
                val position = holder.adapterPosition
                // The holder's click listener must be a NotificationSettingsActivity, which also
                // provides the fragment manager used to show the dialog.
                val activity = listener as NotificationSettingsActivity
                val dialog = NotificationSettingsDialog()
                val bundle = Bundle()
                bundle.putSerializable("item", item)
                bundle.putInt("position", position)
                dialog.arguments = bundle
                // The listener is set as a field on the dialog, not through the argument bundle.
                dialog.listener = activity
                dialog.show(activity.supportFragmentManager, dialog.tag)
            }
        }
    }
}
