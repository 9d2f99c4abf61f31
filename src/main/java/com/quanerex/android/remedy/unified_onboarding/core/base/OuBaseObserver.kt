/*
 * Routes one LiveData stream of a challenge screen to that screen, and the type number fixed at
 * construction decides how each value is read. Backend errors (type 0) are tracked as a single
 * "/error" event and turned into validation messages that go to the view model's postValidations.
 * Validation messages (type 2) are applied to widgets, the fragment's error label or a snack bar.
 * Type 1 tracks "/confirm" when processing starts on a pending challenge, type 3 shows the
 * activity's error screen, and any other type forwards a string as the selected value.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.j
import com.tortadex.driver.R
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.dtos.responses.ExpectedErrorResponse
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationMessage
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Every branch casts obj straight to the kind it expects, so the type given here must match what
 * the observed LiveData carries, or the cast fails.
 */
class OuBaseObserver(@JvmField val fragment: OuBaseFragment<*>, @JvmField val type: Int) :
    Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (type) {
            // Errors returned by the backend for the submitted challenge
            0 -> {
                // A null list does nothing. A non-null empty list still shows the main view,
                // tracks an event whose value is "[]", posts an empty message array and clears the
                // source.
                val errors = obj as List<ExpectedErrorResponse>?
                if (errors != null) {
                    (fragment.activity as ChallengeActivity).showMainView()
                    val viewModel = fragment.viewModel
                    val data = HashMap<String, Any>()
                    val values = ArrayList<String>()
                    // Each error becomes one map string, such as {reason=invalid,
                    // component_id=phone} in HashMap order, or just {reason=invalid} when it has
                    // no component id. The list of these strings is tracked as one value.
                    for (response in errors) {
                        val errorData = HashMap<String, Any?>()
                        if (response.toComponentId != null) {
                            errorData["component_id"] = response.toComponentId
                        }
                        errorData["reason"] = response.reason
                        values.add(errorData.toString())
                    }
                    data["value"] = values.toString()
                    val event = MelidataEvent2("event", "challenge")
                    event.eventName = "/error"
                    event.context = data
                    viewModel.track(TrackingPayload(event))

                    // Errors without a known component are shown in a snack bar
                    val messages = ArrayList<ValidationMessage>()
                    for (response in errors) {
                        val toComponentId: String
                        val action: String
                        // An error targets its component only when the id is non-empty and the
                        // view model holds an output under it. For example, an id "email" with no
                        // output goes to "general_place" as a snack bar.
                        if (!response.toComponentId.isNullOrEmpty()
                            && viewModel.outputs.containsKey(response.toComponentId)
                        ) {
                            toComponentId = response.toComponentId
                            action = "show_error_component"
                        } else {
                            action = "show_error_snack_bar"
                            toComponentId = "general_place"
                        }
                        messages.add(ValidationMessage(j(toComponentId, action).apply { d = response.reason }))
                    }
                    viewModel.postValidations(messages.toTypedArray())
                    // Posting null leaves null as this LiveData's value, so a later delivery takes
                    // the null branch instead of repeating these errors.
                    fragment.challengeViewModel.errorsLiveData.postValue(null)
                }
            }
            // Challenge processing state
            1 -> {
                val processing = obj as Boolean
                // Only the switch to true on a pending challenge is tracked. is_last_challenge is
                // false when there is no current challenge.
                if (processing) {
                    val viewModel = fragment.viewModel
                    if (viewModel.isPending) {
                        val challenge = viewModel.currentChallenge
                        val isLastChallenge = challenge != null && challenge.lastChallenge
                        val data = HashMap<String, Any>()
                        data["is_last_challenge"] = isLastChallenge
                        val event = MelidataEvent2("event", "challenge")
                        event.eventName = "/confirm"
                        event.context = data
                        viewModel.track(TrackingPayload(event))
                    }
                }
            }
            // Validation messages to apply on the widgets
            2 -> {
                for (message in obj as Array<ValidationMessage>) {
                    if ("general_place" == message.componentId) {
                        val messageText = message.message
                        // A non-empty message text wins. Otherwise errorType 0 gives an empty
                        // snack bar and errorType 1 gives the retry string.
                        val text: String = if (messageText.isNullOrEmpty()) {
                            val errorType = message.errorType
                            if (errorType == 0) {
                                ""
                            } else {
                                // The fragment must be attached here, because context is forced
                                // non-null.
                                fragment.context!!.getString(if (errorType == 1) R.string.remedy_error_retry else 0)
                            }
                        } else {
                            messageText
                        }
                        fragment.showSnackbar(text)
                    } else {
                        // Messages for ids with no widget on this fragment are dropped.
                        val widget = fragment.widgets[message.componentId]
                        if (widget != null) {
                            // Actions are matched in lower case with an English locale, so "SHOW"
                            // behaves like "show". Unknown actions are ignored.
                            when (message.action.lowercase(Locale.ENGLISH)) {
                                "enable" -> widget.enable()
                                "hide" -> widget.hide()
                                "show" -> widget.show()
                                "show_error_component" -> {
                                    val text = message.message
                                    // The error goes to the widget itself if it can show errors,
                                    // then to the fragment's error label, and to a snack bar only
                                    // when there is no label.
                                    if (widget.canShowError()) {
                                        widget.showError(text)
                                    } else {
                                        val errorLabel = fragment.errorLabel
                                        if (errorLabel == null) {
                                            fragment.showSnackbar(text)
                                        } else {
                                            errorLabel.visibility = View.VISIBLE
                                            errorLabel.text = text
                                        }
                                    }
                                }
                                "disable" -> widget.disable()
                            }
                        }
                    }
                }
            }
            // Challenge could not be loaded
            3 -> {
                // Only a true value shows the error screen, and it uses an empty built
                // ErrorResponse.
                val failed = obj as Boolean?
                if (failed != null && failed) {
                    (fragment.activity as ChallengeActivity).showError(ErrorResponse.Builder().build())
                }
            }
            // The answer the screen built is sent as the challenge's value.
            else -> (obj as String?)?.let { fragment.challengeViewModel.setSelectedValue(it) }
        }
    }
}
