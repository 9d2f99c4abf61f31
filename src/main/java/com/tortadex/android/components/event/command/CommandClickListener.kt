/*
 * Dispatches one View.OnClickListener to one of many click actions: the integer given at
 * construction picks a when branch, and that branch casts target and payload to the types it
 * expects and then calls into them. The listener holds only those three immutable fields, so
 * nothing carries over from one click to the next. The casts run only when onClick runs, so id,
 * target and payload must be built as a matching triple. Any id that is not matched from 0 to 28
 * falls through to the multiple-options branch at the end.
 */
package com.tortadex.android.components.event.command

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.component.list.holders.ReasonHeaderViewHolder
import com.tortadex.android.components.ui.header.HeaderManager
import com.tortadex.android.gorgory.domain.Restriction
import com.tortadex.android.gorgory.ui.RestrictionActivity
import com.tortadex.delta_components.model.component.list.ReasonHeaderData
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.header.MenuItem
import com.tortadex.driver.R
import com.tortadex.driver.model.components.event.OnRowSelectedEvent
import com.tortadex.driver.model.components.sectionrow.SimpleRowDTO
import com.tortadex.driver.model.components.sectionrow.SimpleRowDataDTO
import com.tortadex.driver.mvvm.countryselector.CountrySelectorAdapter
import com.tortadex.driver.mvvm.countryselector.CountrySelectorViewHolder
import com.tortadex.driver.util.ClickActionListener
import com.quanerex.android.addresses.core.presentation.widgets.AbstractAndesTextFieldFloxWrapper
import com.quanerex.android.andesui.dropdown.AndesDropdownStandalone
import com.quanerex.android.andesui.dropdown.type.AndesDropdownMenuType2
import com.quanerex.android.andesui.feedback.screen.header.view.AndesFeedbackScreenSimpleHeaderView
import com.quanerex.android.andesui.message.AndesMessage
import com.quanerex.android.andesui.modal.common.ModalInterface
import com.quanerex.android.andesui.snackbar.Snackbar
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.devices_sdk.devices.features.SortComparator
import com.quanerex.android.liveness_detection.liveness.activities.AbstractLivenessActivity
import com.quanerex.android.liveness_detection.liveness.models.dto.ButtonActionModel
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.login.LoginIdentificationActivity
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.landing.WebkitLandingFragment
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.components.ui.ModalButton
import com.quanerex.android.remedies.fragments.BottomSheetFragment
import com.quanerex.android.remedies.models.dto.customcamera.BottomSheetValueModel
import com.quanerex.android.remedies.models.dto.customcamera.VanillaConfigurationModel
import com.quanerex.android.remedies.presenters.AbstractRemediesPresenter
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedy.adapters.OptionViewHolder
import com.quanerex.android.remedy.challenges.fragments.ChallengeFragmentAdapterListener
import com.quanerex.android.remedy.challenges.fragments.GroupListFragment
import com.quanerex.android.remedy.challenges.fragments.InputListFormFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsListFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewAndConfirmFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewDataFragment
import com.quanerex.android.remedy.challenges.fragments.TycFragment
import com.quanerex.android.remedy.challenges.fragments.UploadFileFragment
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsFragment
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsViewModel
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.MultipleOption
import com.quanerex.android.remedy.dtos.ReviewAndConfirm
import com.quanerex.android.remedy.dtos.ValidationErrorMessage
import com.quanerex.android.remedy.dtos.Value
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.interfaces.ActionEventListener
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource

/**
 * Click listener shared by several screens: [commandClickId] selects which click action runs,
 * [target] and [payload] are the two objects that action works with.
 */
class CommandClickListener(@JvmField val target:Any?, @JvmField val payload:Any?, @JvmField val commandClickId:Int):View.OnClickListener {
    /**
     * The tapped view is forwarded to callbacks in branches 0, 1 and 9, and has its isClickable
     * set in branches 11 and 16; every other branch ignores it.
     */
    override fun onClick(view: View) {
        when (commandClickId) {

            // Handling goes to the command type's own click function, with the step event as
            // target and the command instance as payload.
            0 -> SnackbarStepEventCommand.onSnackbarActionClick(target as StepEvent, payload as SnackbarStepEventCommand, view)

            // Because of type erasure the payload cast only checks that it is a one-argument
            // function; its String parameter type is not verified at this point.
            1 ->
                ReasonHeaderViewHolder.onToggleClicked(
                    target as ReasonHeaderData,
                    payload as (String) -> Unit,
                    view)

            2 -> {
                val headerManager = target as HeaderManager
                val menuData = payload as MenuItem
                // Setting the value on the header's event bus emits an EventTrigger built from the
                // menu item's label and click event, with null as the third argument.
                headerManager.eventBus.setValue(EventTrigger(menuData.label, menuData.eventClick, null))
            }

            3 -> {
                // Restriction may be null; then no settings screen is opened, but the activity is
                // still finished.
                val restriction = target as Restriction?
                val activity = payload as RestrictionActivity
                restriction?.openSettings(activity)
                activity.finish()
            }

            4 -> {
                val holder = target as CountrySelectorViewHolder
                val adapter = payload as CountrySelectorAdapter
                // NO_POSITION means the holder is not bound to
                // an adapter row, so the tap is ignored.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // Redraw the previously selected row (the first one if none was selected) and the new one
                    val previousPosition = if (adapter.selectedPosition != -1) adapter.selectedPosition else 0
                    // The new index must be stored before both notifyItemChanged calls so the
                    // rebinds see it. For example, with row 3 selected and row 5 tapped, rows 3
                    // and 5 are redrawn; with nothing selected (-1), rows 0 and 5 are.
                    adapter.selectedPosition = holder.bindingAdapterPosition
                    // The selection callback runs before either row is redrawn.
                    adapter.onSelectionEnabled.invoke()
                    adapter.notifyItemChanged(previousPosition)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
            }

            5 -> {
                val row = target as SimpleRowDTO
                val clickActionListener = payload as ClickActionListener
                // Each row tap posts to the default EventBus in a fixed order: first the row id,
                // then the row's own event if it has one, and only then the click action.
                de.greenrobot.event.EventBus.getDefault().post(OnRowSelectedEvent(row.id))
                // row.data must be a SimpleRowDataDTO for this cast to succeed.
                val postedEvent = (row.data as SimpleRowDataDTO).eventToPost
                if (postedEvent != null) {
                    de.greenrobot.event.EventBus.getDefault().post(postedEvent)
                }
                clickActionListener.performAction()
            }

            6 -> {
                val events = target as List<*>
                val wrapper = payload as AbstractAndesTextFieldFloxWrapper<*, *, *>
                @Suppress("UNCHECKED_CAST")
                wrapper.flox.performEvents(events as List<com.quanerex.android.flox.engine.flox_models.FloxEvent<*>>)
            }

            7 -> {
                val menuType = target as AndesDropdownMenuType2
                val dropdown = payload as AndesDropdownStandalone
                (menuType as com.datadog.android.rum.internal.KindCallback).show(dropdown)
            }

            8 -> {
                val headerView = target as AndesFeedbackScreenSimpleHeaderView
                val errorInfo = payload as String
                // The clipboard service is looked up by its string name, which is the value of
                // Context.CLIPBOARD_SERVICE.
                val manager = headerView.context.getSystemService("clipboard") as ClipboardManager
                // The clip label is the localized error-code label, and the clip text is the raw
                // error string passed as payload.
                val data = ClipData.newPlainText(
                    headerView.context.getString(R.string.andes_feedbackscreen_error_code_label),
                    errorInfo
                )
                manager.setPrimaryClip(data)
                // Success feedback is anchored to the header's card body, and a period is appended
                // to the localized copy message.
                Snackbar(
                    headerView.context.applicationContext,
                    headerView.cardViewBody,
                    AndesSnackbarType.SUCCESS,
                    headerView.context.getString(R.string.andes_feedbackscreen_error_code_copy_label) + ".",
                    AndesSnackbarDuration.SHORT
                ).show()
            }

            9 -> {
                val message = target as AndesMessage
                val onClickListener = payload as View.OnClickListener
                // The message is hidden before the wrapped listener runs, so that listener already
                // sees it as GONE.
                message.visibility = View.GONE
                onClickListener.onClick(view)
            }

            10 -> {
                val textfield = target as AndesTextfield
                val onClick = payload as () -> Unit
                // Focus moves to the inner text component before the caller's callback runs.
                textfield.textComponent.requestFocus()
                onClick.invoke()
            }

            11 -> {
                // The activity's presenter is cast to LivenessValidationPresenter. The action is
                // tracked first, with false as the second argument, and is then handled along with
                // the optional redirect deeplink.
                val activity = target as AbstractLivenessActivity
                val buttonActionModel = payload as ButtonActionModel
                (activity.delegate.presenter as LivenessValidationPresenter).tracker
                    .trackAction(buttonActionModel.action, false)
                (activity.delegate.presenter as LivenessValidationPresenter)
                    .handleAction(buttonActionModel.action, buttonActionModel.redirectDeeplink)
                // Clickability is taken from the model after handling, so a model with clickable
                // false blocks further taps on this view.
                view.isClickable = buttonActionModel.clickable
            }

            12 -> {
                val privacyUrlString = target as String
                val activity = payload as LoginIdentificationActivity
                // The privacy URL is opened with a generic ACTION_VIEW intent, so any app
                // registered for that URI may handle it.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrlString)))
            }

            13 -> {
                val activity = target as LoginIdentificationActivity
                val uri = payload as Uri
                val viewModel = activity.viewModel
                // Tracking is skipped when the view model or its challenge response is null, but
                // the help URI is opened in every case.
                if (viewModel != null) {
                    val challengeResponse = viewModel.challengeResponse
                    // Track the help tap for the current challenge
                    if (challengeResponse != null) {
                        // The event sent to this path carries the challenge's tracking id and
                        // identifier as data.
                        val builder = com.quanerex.android.melidata.TrackBuilder(
                            TrackType.EVENT,
                            "/login/auth/challenge/help"
                        )
                        builder.withData("tracking_id", challengeResponse.trackingId)
                        builder.withData("challenge", challengeResponse.identifier)
                        builder.send()
                    }
                }
                // The SafeIntent is built from the application context, then started from the
                // activity.
                activity.startActivity(SafeIntent(activity.applicationContext, uri))
            }

            14 -> {
                val fragment = target as WebkitLandingFragment
                val url = payload as String?
                val loadData = fragment.getAuthUrlIfNeeded(url)
                fragment.webViewComponent?.loadUrl(url!!, loadData)
            }

            15 -> {
                val button = target as Button?
                val activity = payload as AbstractActivity<*, *, *, *, *>
                // The action, the loading flag and the redirect deeplink are read from view tags
                // keyed by string resource ids. The presenter is called only when an action tag is
                // present.
                val action = button?.getTag(R.string.iv_button_action) as String?
                val showLoading = button?.getTag(R.string.iv_button_show_loading) as Boolean
                val redirectDeeplink = button!!.getTag(R.string.iv_button_redirect_deeplink) as String?
                if (action != null) {
                    activity.presenter
                        .handleAction(action, showLoading, redirectDeeplink)
                }
            }

            16 -> {
                val activity = target as CustomCameraActivity
                val buttonActionModel = payload as com.quanerex.android.remedies.models.dto.ButtonActionModel
                // The presenter's additional data is replaced only when the model carries some, so
                // an earlier value is kept otherwise.
                if (buttonActionModel.data != null) {
                    activity.presenter.additionalData =
                        buttonActionModel.data
                }
                activity.presenter.handleAction(
                    buttonActionModel.action,
                    buttonActionModel.showLoading,
                    buttonActionModel.deeplink
                )
                // As in the liveness branch, clickability follows the model once the action has
                // been handled.
                view.isClickable = buttonActionModel.isEnabled
            }

            17 -> {
                val button = target as ModalButton
                val modalInterface = payload as ModalInterface
                // The button's own callback runs before the modal is dismissed.
                button.onClick.invoke()
                modalInterface.dismiss()
            }

            18 -> {
                val fragment = target as BottomSheetFragment
                val vanillaConfiguration = payload as VanillaConfigurationModel
                // Unlike the next branch, no value model goes along, so the handler receives null
                // as its second argument.
                fragment.handleBottomSheetAction(vanillaConfiguration.getAction(), null)
            }

            19 -> {
                val fragment = target as BottomSheetFragment
                val bottomSheetValue = payload as BottomSheetValueModel
                // Here the tapped value model is passed along with its action, so the handler can
                // read the chosen value.
                fragment.handleBottomSheetAction(bottomSheetValue.getAction(), bottomSheetValue)
            }

            20 -> {
                val listener = target as ActionEventListener?
                val link = payload as Action
                if (listener != null) {
                    // Links without a type default to "url"; for example, a null type with link L
                    // becomes DeeplinkData("url", L). Nothing happens when no listener is set.
                    val deeplinkData = DeeplinkData(link.type ?: "url", link.link)
                    deeplinkData.label = link.label
                    listener.onLinkOpened(Linkable(deeplinkData))
                }
            }

            21 -> {
                val holder = target as OptionViewHolder
                val value = payload as Value
                val listener = holder.listener
                val selectedValue = value.value
                // The same listener serves the options screen and the options list screen
                when (listener.type) {
                    // A listener type of 0 means OptionsFragment, and any other value is treated
                    // as OptionsListFragment. In both cases selectedValue must be non-null.
                    0 -> (listener.fragment as OptionsFragment).mainViewModel.setSelectedValue(selectedValue!!)
                    else -> (listener.fragment as OptionsListFragment).mainViewModel.setSelectedValue(selectedValue!!)
                }
            }

            22 -> {
                val fragment = target as GroupListFragment
                val action = payload as Action
                // post-challenge submits the challenge, post-value stores the action value (an
                // empty string when it is null), and any other type is forwarded to the activity's
                // view model.
                when (action.type) {
                    "post-challenge" -> fragment.submitChallenge()
                    "post-value" -> fragment.mainViewModel.setSelectedValue(action.value ?: "")
                    else -> fragment.activityViewModel.postAction(action)
                }
            }

            23 -> {
                val fragment = target as InputListFormFragment
                val action = payload as Action
                // A post action that carries a value skips validation entirely and stores that
                // value directly.
                if ("post".equals(action.type, ignoreCase = true) && action.value != null) {
                    fragment.mainViewModel.setSelectedValue(action.value!!)
                } else {
                    // Validations run in ascending order. Each one sums the filled inputs of its
                    // target type and, when the sum is positive, may replace the message with the
                    // error found for that sum.
                    val validations = fragment.inputListForm?.validations?.sortedBy { it.order }
                    // The error text starts empty, so when no validation yields an error the form
                    // counts as valid.
                    var message = ValidationErrorMessage("")
                    if (validations != null && validations.isNotEmpty()) {
                        for (validation in validations) {
                            // Sum the filled inputs whose type this validation targets
                            var total = 0.0
                            for (group in fragment.inputRows) {
                                for (model in group) {
                                    val value = model.value
                                    if (!value.isNullOrEmpty()) {
                                        val validationTarget = validation.target
                                        // The match between a validation's target and an input's
                                        // type ignores case.
                                        if (validationTarget != null && validationTarget.equals(model.type, ignoreCase = true)) {
                                            // Values go through Float before Double; for example,
                                            // inputs "1.5" and "2" of the target type give a total
                                            // of 3.5.
                                            total += model.value!!.toFloat().toDouble()
                                        }
                                    }
                                }
                            }
                            if (total > 0.0) {
                                // The lookup receives all validations, not just the current one,
                                // with the total as a Double string such as "3.5".
                                val candidate = OnboardingDataSource.findValidationError(validations, total.toString())
                                if (!candidate.errorMessage.isNullOrEmpty()) {
                                    // A later validation overwrites an earlier one, so the last
                                    // non-empty error wins.
                                    message = candidate
                                }
                            }
                        }
                    }
                    // A form with no input rows is never valid. It also shows no snackbar, because
                    // the message is only set from sums over rows.
                    val isValid = if (fragment.inputRows.isNotEmpty()) {
                        message.errorMessage.isNullOrEmpty()
                    } else {
                        false
                    }
                    if (isValid) {
                        // On valid input, open-modal with a pop-up asks for confirmation, post
                        // submits the lists, and any other type goes to the shared challenge view
                        // model.
                        if (action.type.equals("open-modal", ignoreCase = true) && action.popUp != null) {
                            fragment.showConfirmationDialog(action.popUp!!)
                        } else if (action.type.equals("post", ignoreCase = true)) {
                            fragment.submitInputLists()
                        } else {
                            fragment.mSharedChallengeViewModel.postAction(action)
                        }
                    } else {
                        val errorMessage = message.errorMessage
                        if (errorMessage != null && errorMessage.length > 0) {
                            val context = fragment.requireContext()
                            // The error snackbar is anchored to the form's primary button, which
                            // must be present in the fragment's view.
                            val primaryButton = fragment.view?.findViewById<View>(R.id.item_list_form_primary_button)!!
                            Snackbar(
                                context,
                                primaryButton,
                                AndesSnackbarType.ERROR,
                                errorMessage,
                                AndesSnackbarDuration.SHORT
                            ).show()
                        }
                    }
                }
            }

            24 -> {
                val fragment = target as ReviewAndConfirmFragment
                val linkable = payload as Linkable
                // The tapped link is handed to the view model unchanged as the challenge result.
                fragment.viewModel.postResult(linkable)
            }

            25 -> {
                val fragment = target as ReviewAndConfirmFragment
                val reviewAndConfirm = payload as ReviewAndConfirm
                // Both the primary button and its value must be non-null here.
                fragment.mainViewModel.setSelectedValue(reviewAndConfirm.primaryButton!!.value!!)
            }

            26 -> {
                val fragment = target as ReviewDataFragment
                val action = payload as Action
                // Only post actions do anything in this branch; other types are ignored.
                if ("post".equals(action.type, ignoreCase = true)) {
                    fragment.mainViewModel.setSelectedValue(action.value!!)
                }
            }

            27 -> {
                val fragment = target as TycFragment
                val action = payload as Action
                if ("post".equals(action.type, ignoreCase = true) && action.value != null) {
                    fragment.mainViewModel.setSelectedValue(action.value!!)
                } else {
                    // This is reached for non-post actions and for post actions without a value.
                    // Checkbox states are sent only in the post case.
                    if ("post".equals(action.type, ignoreCase = true)) {
                        val checkboxes = fragment.tycResponse?.checkbox
                        if (!checkboxes.isNullOrEmpty()) {
                            // Send the checked state of every terms checkbox
                            val bodies = ArrayList<ChallengeBody>()
                            // Each body holds the checkbox id, its checked state as "true" or
                            // "false", and an empty third field.
                            fragment.tycResponse?.checkbox?.forEach { checkbox ->
                                bodies.add(ChallengeBody(checkbox.id, checkbox.isChecked.toString(), ""))
                            }
                            fragment.mainViewModel.setValueList(bodies)
                            // Returning here ends onClick, so no link result is posted after the
                            // checkbox values.
                            return
                        }
                    }
                    // Non-post actions, and post actions with no checkboxes, are posted as a link
                    // built from the action type and link.
                    fragment.challengeViewModel.postResult(Linkable(DeeplinkData(action.type, action.link)))
                }
            }

            28 -> {
                val fragment = target as UploadFileFragment
                val action = payload as Action
                // Action types other than these two are ignored.
                when (action.type) {
                    "post-value" -> fragment.mainViewModel.setSelectedValue(action.value ?: "")
                    "post-challenge" -> {
                        // Any pending delayed task is cancelled before submitting, so it cannot
                        // run after this manual submit; false is passed to submitChallenge.
                        fragment.postDelayTask?.cancel()
                        fragment.submitChallenge(false)
                    }
                }
            }

            else -> {
                // Every id not matched above, including negative ids and ids over 28, lands in
                // this branch.
                val fragment = target as MultipleOptionsFragment
                val action = payload as Action
                val viewModel = fragment.challengeViewModel
                var showPopUp = false
                if (action.popUp != null) {
                    // The pop-up is only shown while no exclusive option is checked
                    val checkedExclusive = viewModel.options.firstOrNull {
                        it.type == MultipleOption.Type.EXCLUSIVE && it.isChecked
                    }
                    if (checkedExclusive == null) {
                        showPopUp = true
                    }
                }
                // Each click does exactly one of two things: it emits the pop-up through the view
                // model's LiveData, or it sends the challenge bodies built from the current
                // options.
                if (showPopUp) {
                    viewModel.popUpLiveData.setValue(action.popUp!!)
                } else {
                    fragment.mainViewModel.setValueList(viewModel.buildChallengeBodies())
                }
            }
        }
    }
}
