/*
 * Routes clicks from many unrelated screens and widgets through one click listener: each instance
 * pairs a target object with an integer action, and onClick casts the target and calls into it.
 * Most branches forward to a single method on the target, such as dismissing a dialog, finishing
 * an activity or toggling a list. Some branches post events on the default EventBus, so
 * subscribers elsewhere react to checkbox and row clicks. The switch branch carries its own toggle
 * logic, updating status, thumb animation, background, flox events and the accessibility
 * announcement in a fixed order.
 */
package com.tortadex.android.components.ui.modal

import android.animation.ObjectAnimator
import android.view.View

import com.tortadex.driver.R
import com.tortadex.driver.modal.BackgroundPermissionDialog
import com.tortadex.driver.model.components.event.OnRowSelectedEvent
import com.tortadex.driver.model.components.sectionrow.SimpleRowDTO
import com.tortadex.driver.model.components.sectionrow.SimpleRowDataDTO
import com.tortadex.driver.mvvm.splash.PermissionDialog
import com.tortadex.driver.step.scanner.widget.ScannedLabelsView
import com.tortadex.driver.util.ClickableViewUtils
import com.tortadex.driver.view.components.list.viewtypes.CheckboxCheckChangeEvent
import com.tortadex.driver.view.components.list.viewtypes.CheckboxRowViewType
import com.tortadex.driver.view.components.textfield.TextFieldComponentLayout
import com.tortadex.scan.ui.ScannedListComponentLayout
import com.quanerex.android.accountrecovery.ui.internal.on_hold.activity.RecoveryOnHoldActivity
import com.quanerex.android.accountrecovery.ui.planner.activity.ChallengePlannerActivity
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.andesui.card.AndesCard
import com.quanerex.android.andesui.message.AndesMessage
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardCarouselFragment
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardDefaultFragment
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardViewFragment
import com.quanerex.android.andesui.radiobutton.AndesRadioButton
import com.quanerex.android.andesui.searchbox.AndesSearchbox
import com.quanerex.android.andesui.switchandes.AndesSwitchComponent
import com.quanerex.android.andesui.switchandes.AndesSwitch
import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus
import com.quanerex.android.andesui.switchandes.type.AndesSwitchType
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.tooltip.AndesTooltip
import com.quanerex.android.authchallenges.phonevalidation.ui.activity.PVMaxAttemptsExceededActivity
import com.quanerex.android.collaborators.activities.ShieldV2Activity
import com.quanerex.android.errorhandler.ErrorScreenComponent
import com.quanerex.android.errorhandler.ErrorScreenListener
import com.quanerex.android.errorhandler.core.errorsnackbar.ErrorSnackbarConfig
import com.quanerex.android.errorhandler.v2.ErrorHandlerV2ScreenComponent
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.viewBuilder.AndesSwitchViewListener

import de.greenrobot.event.EventBus

/**
 * One listener class serves many widgets. `action` picks the branch, and `target` must be the
 * exact type that branch casts to, or the click throws ClassCastException. Any action outside
 * 0–28, negatives included, falls through to the last branch, which expects an ErrorHandlerV2ScreenComponent.
 */
class ViewClickHandler(val target: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val dialog = target as AbstractComponentDialog
                // Returning early on an already dismissed dialog keeps a second click from calling
                // dismiss again.
                if (dialog.dismissed) return
                dialog.dismiss()
            }
            1 -> {
                val dialog = target as FullscreenComponentDialog
                // Back is pressed only while the close button is hidden, so with the button shown
                // this click does nothing. A dialog whose activity is null is skipped by the safe
                // call.
                if (dialog.isCloseButtonHidden()) {
                    dialog.activity?.onBackPressed()
                }
            }
            2 -> {
                val dialog = target as BackgroundPermissionDialog
                dialog.clickListenerButton()
            }
            3 -> {
                val dialog = target as PermissionDialog
                dialog.clickListenerButton()
            }
            4 -> {
                (target as ScannedLabelsView).toggleList()
            }
            5 -> {
                val row = target as CheckboxRowViewType
                // Nothing is posted when the row has no data. Otherwise the checkbox must be
                // non-null, since the !! throws if it is null, and the event carries the row
                // output with the box's current checked state.
                row.rowData?.let {
                    EventBus.getDefault().post(CheckboxCheckChangeEvent(it.output, row.checkBox!!.isChecked))
                }
            }
            6 -> {
                // The target may be null, which skips both posts. A null or empty id posts no
                // OnRowSelectedEvent, and the row data's eventToPost is posted separately after
                // it, so one click can post two events.
                val row = target as SimpleRowDTO?
                row?.id?.takeIf(String::isNotEmpty)?.let {
                    EventBus.getDefault().post(OnRowSelectedEvent(it))
                }
                val rowData = row?.data
                rowData?.eventToPost?.let {
                    EventBus.getDefault().post(it)
                }
            }
            7 -> {
                val layout = target as TextFieldComponentLayout
                // The clicked view goes to ClickableViewUtils with the layout's helper icon, which
                // is null when the layout has no data.
                ClickableViewUtils.setUpClickableView(view, layout.data?.helperIcon)
            }
            8 -> {
                val dialog = target as com.tortadex.scan.ui.PermissionDialog
                dialog.clickListenerButton()
            }
            9 -> {
                val layout = target as ScannedListComponentLayout
                layout.toggleExpanded()
            }
            10 -> {
                val activity = target as RecoveryOnHoldActivity
                activity.validateRecoveryOnHold()
            }
            11 -> {
                val activity = target as ChallengePlannerActivity
                activity.updateChallenge()
            }
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity, so this branch needs an attached fragment.
            12 -> {
                (target as com.quanerex.android.addresses.core.presentation.view.core.FloxFragment).requireActivity().finish()
            }
            13 -> {
                val card = target as AndesCard
                // The click and its view go to the listener stored in the card's attributes. When
                // no listener is set, the click is ignored.
                card.andesCardAttrs.onClickListener?.onClick(view)
            }
            14 -> {
                val message = target as AndesMessage
                // GONE hides the message and frees its layout space while keeping it in the
                // hierarchy, so setting visibility again can bring it back.
                message.visibility = View.GONE
            }
            15 -> {
                val dialog = target as AndesModalCardCarouselFragment
                dialog.dismiss()
            }
            16 -> {
                val dialog = target as AndesModalCardDefaultFragment
                dialog.dismiss()
            }
            17 -> {
                val dialog = target as AndesModalCardViewFragment
                dialog.dismiss()
            }
            18 -> {
                AndesRadioButton.handleClick(target as AndesRadioButton, view)
            }
            19 -> {
                AndesSearchbox.handleClick(target as AndesSearchbox)
            }
            20 -> {
                val holder = target as AndesSwitch
                // The wrapper hands the click to its inner switch component, so that component's
                // click handling runs and nothing else happens here.
                holder.switchComponent.performClick()
            }
            21 -> {
                val switch = target as AndesSwitchComponent
                // A DISABLED switch ignores the click entirely, with no status change, animation
                // or notification.
                if (switch.type != AndesSwitchType.DISABLED) {
                    val translateX: Float
                    // Status flips here, before the background is rebuilt, so createBackground
                    // sees the new status. For example, a CHECKED switch becomes UNCHECKED and its
                    // thumb slides back to translationX 0. An UNCHECKED one becomes CHECKED and
                    // slides out by the andes_switch_translation_x dimension.
                    if (switch.status == AndesSwitchStatus.CHECKED) {
                        switch.status = AndesSwitchStatus.UNCHECKED
                        translateX = 0f
                    } else {
                        switch.status = AndesSwitchStatus.CHECKED
                        translateX = switch.getResources().getDimension(R.dimen.andes_switch_translation_x)
                    }
                    // The 200 ms animation starts from the thumb's current translationX, so a
                    // click during a running slide continues from wherever the thumb is.
                    val animator = ObjectAnimator.ofFloat(switch.thumb, "translationX", translateX)
                    animator.duration = 200
                    animator.start()
                    val colorCode = switch.colorCode
                    val status = switch.status
                    val type = switch.type
                    val context = switch.getContext()
                    // The background is rebuilt from the color code, the new status and the type,
                    // so its look follows the toggle.
                    switch.background = switch.createBackground(colorCode, status, type, context)
                    // Without a presenter the switch still toggles visually, but no flox events,
                    // label change, announcement or presenter status update take place.
                    switch.presenter?.let { presenter ->
                        val newStatus = switch.status
                        val statusListener = presenter.switchView.onStatusChangeListener
                        if (statusListener != null) {
                            // When a listener is set it must be an
                            // AndesSwitchViewListener, or this cast throws.
                            val switchListener = statusListener as AndesSwitchViewListener
                            // Flox events for the new state run only when they are defined, but
                            // the wrapper's label text is set in either case.
                            if (newStatus == AndesSwitchStatus.CHECKED) {
                                val onChecked = switchListener.data.onChecked
                                val textChecked = switchListener.data.textChecked
                                if (onChecked != null) {
                                    switchListener.flox.performEvents(onChecked)
                                }
                                (switchListener.view as AndesSwitch).setText(textChecked)
                            } else {
                                val onUnchecked = switchListener.data.onUnchecked
                                val textUnchecked = switchListener.data.textUnchecked
                                if (onUnchecked != null) {
                                    switchListener.flox.performEvents(onUnchecked)
                                }
                                (switchListener.view as AndesSwitch).setText(textUnchecked)
                            }
                        }
                        val switchView = presenter.switchView
                        // Fails fast if the accessibility dispatcher was never initialized
                        switchView.a11yEventDispatcher
                        val resources = switchView.context.resources
                        // The announcement text follows the new status, so screen readers hear the
                        // state the switch moved to.
                        val announcement = if (newStatus == AndesSwitchStatus.CHECKED) {
                            resources.getString(R.string.andes_switch_status_checked)
                        } else {
                            resources.getString(R.string.andes_switch_status_unchecked)
                        }
                        switchView.announceForAccessibility(announcement)
                        // The presenter's view receives the same status last, after listeners and
                        // the announcement have run.
                        presenter.switchView.status = newStatus
                    }
                }
            }
            22 -> {
                val field = target as AndesTextfield
                val text = field.textComponent.text
                // The text is copied before clearing so onClear receives what was removed. With
                // "abc" in the field, the field ends empty and onClear gets "abc". A null text
                // skips both steps.
                if (text != null) {
                    val clearedText = text.toString()
                    text.clear()
                    field.onClear?.invoke(clearedText)
                }
            }
            23 -> {
                val tooltip = target as AndesTooltip
                tooltip.hideTooltip()
            }
            24 -> {
                val activity = target as PVMaxAttemptsExceededActivity
                activity.onBackPressed()
            }
            25 -> {
                val activity = target as ShieldV2Activity
                activity.finish()
            }
            26 -> {
                val component = target as ErrorScreenListener
                component.onRetry()
            }
            27 -> {
                val component = target as ErrorScreenComponent
                // Retry runs first, then the parent of the feedback layout is detached from
                // parentView. If no view with that id is found, nothing is removed.
                component.listener.onRetry()
                val feedbackView = component.parentView.findViewById<View>(R.id.andes_feedback_content_constraint_layout)
                feedbackView?.let {
                    component.parentView.removeView(feedbackView.parent as View?)
                }
            }
            28 -> {
                (target as ErrorSnackbarConfig).retryListener?.onClick(view)
            }
            else -> {
                // Any action without its own branch lands here and restarts the addresses flox
                // flow with every setting taken from the component's current flow.
                val component = target as ErrorHandlerV2ScreenComponent
                val flow = component.flow
                // These generic casts are unchecked because of type erasure, so the lists' element
                // types are not verified here. A mismatched element only fails later, where it is
                // read as a FloxRequestParameter.
                @Suppress("UNCHECKED_CAST")
                AddressesFloxFlow.init(
                    flow.flowName,
                    flow.activity,
                    flow.floxView,
                    flow.configuration,
                    flow.tracking,
                    flow.responseListeners as List<com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter>,
                    flow.eventListeners as List<com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter>,
                    flow.onErrorListener,
                    flow.firstLoadingCustomization
                )
                // This is the same removal as in action 27: the feedback layout's parent leaves
                // parentView after the flow has been re-initialized.
                val feedbackView = component.parentView.findViewById<View>(R.id.andes_feedback_content_constraint_layout)
                feedbackView?.let {
                    component.parentView.removeView(feedbackView.parent as View?)
                }
            }
        }
    }
}
