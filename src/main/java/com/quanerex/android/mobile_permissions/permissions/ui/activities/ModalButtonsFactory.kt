/*
 * Builds the two-button group for a permissions or notifications modal, choosing texts and click
 * actions by modalType. Each branch casts activity to the class it needs, so a mismatched activity
 * fails with ClassCastException when the buttons are requested. Every branch makes a primary
 * button and a transparent "not now" button and stacks them vertically. Type 0 wires the
 * explanatory actions, type 1 drives the settings round-trip of
 * ForcedModalPermissionsRequesterActivity, and any other value uses the notification helper
 * listeners.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import com.facebook.imagepipeline.cache.l
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup
import com.quanerex.android.andesui.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.andesui.modal.common.a
import com.quanerex.android.andesui.modal.common.b
import com.quanerex.android.andesui.modal.common.d
import com.quanerex.android.commons.core.AbstractActivity
import com.tortadex.android.charlie_toolkit.extension.openAppSettings
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper
import com.tortadex.android.charlie_toolkit.ui.helper.CallbackClickListener
import com.quanerex.android.notifications_helpers.notifications_permissions.ModalButtonClickListener
import com.quanerex.android.notifications_helpers.notifications_permissions.ModalViewBuilder

// modalType: 0 = explanatory modal, 1 = forced settings modal, otherwise the notifications modal
class ModalButtonsFactory(val activity: AbstractActivity, val modalType: Int) : a {
    /**
     * The type 1 branch ignores modalInterface; the other branches pass it to their click actions.
     */
    override fun a(modalInterface: d): b = when (modalType) {
        0 -> {
            // Requires an ExplanatoryModalPermissionsRequesterActivity when modalType is 0.
            val activity = this.activity as ExplanatoryModalPermissionsRequesterActivity
            val activateText = activity.getString(R.string.mobile_permissions_btnActivate)
            // The activate button runs ExplanatoryModalGoAction with the modal interface, so that
            // action can act on the open modal.
            val activateButton = l.p(activity, activateText, "active",
                ExplanatoryModalGoAction(activity, modalInterface))
            val notNowText = activity.getString(R.string.mobile_permissions_btnNotNow)
            val dismissAction = ExplanatoryModalAbortAction(activity)
            val dismissButton = AndesButton(activity, null, AndesButtonHierarchy.TRANSPARENT, notNowText, 10)
            // Tagged "dismiss", unlike "dismiss_settings" in type 1, so the two dismiss buttons
            // can be told apart.
            dismissButton.tag = "dismiss"
            dismissButton.setOnClickListener(CallbackClickListener(dismissAction, 8))
            b(AndesButtonGroup(activity, listOf(activateButton, dismissButton),
                AndesButtonGroupDistribution.VERTICAL, 4), null)
        }
        1 -> {
            val activity = this.activity as ForcedModalPermissionsRequesterActivity
            // A null forcedModal or a null acceptButtonText falls back to the default activate
            // string.
            val activateText = activity.forcedModal?.acceptButtonText
                ?: activity.getString(R.string.mobile_permissions_btnActivate)
            // Order matters: the flag must be true before settings open, so the onResume on return
            // re-checks and finishes instead of doing nothing.
            val settingsButton = l.p(activity, activateText, "go_settings") {
                activity.trackModalAction(MelidataTrackerHelper.ActionModal.GO)
                activity.waitingForSettings = true
                activity.openAppSettings()
            }
            val notNowText = activity.getString(R.string.mobile_permissions_btnNotNow)
            val dismissButton = AndesButton(activity, null, AndesButtonHierarchy.TRANSPARENT, notNowText, 10)
            dismissButton.tag = "dismiss_settings"
            // Dismissing dispatches the current permission map without re-checking, then finishes
            // the activity.
            dismissButton.setOnClickListener(CallbackClickListener({ activity.abortWithResult() }, 8))
            b(AndesButtonGroup(activity, listOf(settingsButton, dismissButton),
                AndesButtonGroupDistribution.VERTICAL, 4), null)
        }
        else -> {
            // Catches every value other than 0 and 1, negatives included, and requires a
            // ModalViewBuilder.
            val activity = this.activity as ModalViewBuilder
            val activateText = activity.getString(R.string.notifications_helpers_notifications_permissions_btnActivate)
            val activateButton = AndesButton(activity, null, null, activateText, 14)
            // The listener receives index 0 for activate and 1 for not now, which is the only
            // difference between the two listeners.
            activateButton.setOnClickListener(ModalButtonClickListener(activity, modalInterface, 0))
            val notNowText = activity.getString(R.string.notifications_helpers_notifications_permissions_btnNotNow)
            val notNowButton = AndesButton(activity, null, AndesButtonHierarchy.TRANSPARENT, notNowText, 10)
            notNowButton.setOnClickListener(ModalButtonClickListener(activity, modalInterface, 1))
            b(AndesButtonGroup(activity, listOf(activateButton, notNowButton),
                AndesButtonGroupDistribution.VERTICAL, 4), null)
        }
    }
}
