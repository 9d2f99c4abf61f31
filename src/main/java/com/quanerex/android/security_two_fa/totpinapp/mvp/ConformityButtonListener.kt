/*
 * Reacts to a click on one of the QR conformity screen's buttons, picked by the index given at
 * construction. Index 0 approves and index 1 rejects. Each of them records the choice and then
 * sends it for the activity's challenge id. Any other index records a close event and finishes the
 * activity.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp

import android.view.View
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityOnClickTrack

class ConformityButtonListener(
    private val activity: QrConformityActivity,
    private val buttonIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any index other than 0 or 1 falls to the close branch, including negative values.
        when (buttonIndex) {
            0 -> {
                // The button is disabled before the presenter calls, so a second tap cannot send
                // another confirmation. Nothing here enables it again.
                activity.binding.approveButton.isEnabled = false
                // With a null presenter the button is still disabled, but nothing is tracked or
                // confirmed.
                activity.presenter?.let {
                    // Tracking runs before confirmation for the same challenge id, and true marks
                    // approval.
                    it.trackConfirmation(activity.challengeId, true)
                    it.confirmValidationProcess(activity.challengeId, true)
                }
            }
            1 -> {
                activity.binding.rejectButton.isEnabled = false
                activity.presenter?.let {
                    it.trackConfirmation(activity.challengeId, false)
                    it.confirmValidationProcess(activity.challengeId, false)
                }
            }
            else -> {
                activity.binding.closeButton.isEnabled = false
                activity.presenter?.let {
                    ConformityOnClickTrack(
                        id = activity.challengeId,
                        groupId = it.groupIdProvider.getOrCreateGroupId(),
                        conformityType = ConformityTypeTrack.QR_TOKEN,
                        action = ConformityActionsTrack.CLOSE
                    ).let(it.tracker::track).send()
                }
                // This runs outside the presenter check, so the screen closes even when the
                // presenter is null.
                activity.finish()
            }
        }
    }
}
