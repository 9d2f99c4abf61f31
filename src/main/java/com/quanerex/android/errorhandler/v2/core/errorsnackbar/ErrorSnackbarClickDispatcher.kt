/*
 * Runs one of many unrelated click actions from a single View.OnClickListener: switchId picks a
 * branch and target is cast to the type that branch expects, so a mismatched pair throws
 * ClassCastException only when clicked. The branches retry failed loads, route into registration
 * or login, toggle password visibility, close or submit remedy and KYC challenge screens, update
 * scheduler widgets and drive QR enrollment. Any switchId outside 0 to 28 falls to the final
 * QrEnrollmentSuccessActivity branch. Apart from target and switchId there is no state, but branch
 * 3 registers this same instance again as the field's action, so later clicks keep toggling.
 */
package com.quanerex.android.errorhandler.v2.core.errorsnackbar

import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import com.tortadex.android.components.ui.component.SwitchingCallback
import com.tortadex.driver.R
import com.quanerex.android.andesui.modal.common.ModalInterface
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.site.SiteManager
import com.quanerex.android.flox.engine.widgets.webview.WebviewBrickView
import com.quanerex.android.hub.host.SiteHostResolver
import com.quanerex.android.hub.path.PrivacyPathBySite
import com.quanerex.android.hub.path.TermsPathBySite
import com.quanerex.android.hub.tracking.RegistrationTracking
import com.quanerex.android.hub.ui.activity.landing.HubLandingActivity
import com.quanerex.android.login.LoginIdentificationActivity
import com.quanerex.android.login.LoginViewController
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.landing.WebkitLandingFragment
import com.quanerex.android.pdfviewer.presenter.PDFViewerPresenter
import com.quanerex.android.pdfviewer.tracking.TrackerEvent
import com.quanerex.android.registration.core.model.RegiV0Congrats
import com.quanerex.android.registration.core.view.RegistrationScreen
import com.quanerex.android.registration.core.view.congrats.RegiV0CongratsScreenDelegate
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.CheckStepActivity
import com.quanerex.android.remedies.presenters.AbstractRemediesPresenter
import com.quanerex.android.remedy.adapters.ActionButtonViewHolder
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.challenges.fragments.GroupListFragment
import com.quanerex.android.remedy.challenges.fragments.InputFormDialog
import com.quanerex.android.remedy.challenges.fragments.KycOptionsFragment
import com.quanerex.android.remedy.challenges.fragments.KycOptionsListFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewAndConfirmFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewInfoFragment
import com.quanerex.android.remedy.challenges.fragments.StylizedFragment
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.holders.MultipleOptionsCheckHolder
import com.quanerex.android.remedy.landing.KycLandingActivity
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.OULogoFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.DayItemWidget
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardWidget
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.TimeRangeWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.review_widget.DetailView
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.security.native_reauth.ReauthProvider
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.ui.ReauthActivity
import com.quanerex.android.security.native_reauth.ui.challenge.OnBoardingStatusActivity
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrEnrollmentActivity
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrEnrollmentSuccessActivity
import com.quanerex.android.security_two_fa.totpinapp.tracking.EnrollmentActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.SuccessEnrollmentActionsTrack
import java.util.Locale
import kotlin.jvm.internal.appendQueryParameterIfNotNull

/**
 * Click listener shared by several screens; [switchId] selects the action that runs on [target].
 */
class ErrorSnackbarClickDispatcher(@JvmField val target: Any, @JvmField val switchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (switchId) {
            0 -> {
                val snackbarConfig = target as ErrorSnackbarConfig
                // This branch needs a config built with a non-null retryListener, which gets the
                // clicked view unchanged.
                snackbarConfig.retryListener!!.onClick(view)
            }
            1 -> {
                val webview = target as WebviewBrickView
                webview.retry()
            }
            2 -> {
                val activity = target as HubLandingActivity
                val contextual = activity.contextual
                val contextualParameters = activity.contextualParameters
                // The continue event is sent before the feature flag is checked, so it is tracked
                // on both the privacy-policy path and the direct registration path.
                TrackBuilder(TrackType.EVENT, "/register/v3/hub/landing/continue")
                    .withData("contextual", contextual)
                    .withData("entity", RegistrationTracking.registrationEntity)
                    .withData("contextual_data", activity.contextualData())
                    .send()
                // With the flag on, the privacy policy opens and the landing stays open
                // underneath. With it off, registration starts directly and the landing finishes.
                if (activity.featureFlagChecker.isPrivacyPolicyEnabled(activity.applicationContext)) {
                    val privacyContextual = activity.contextual
                    val privacyParameters = activity.contextualParameters
                    // When SiteManager has no site id, the host comes from SiteId.MLA.
                    val hostResolver = SiteHostResolver(SiteManager.getInstance().siteId ?: SiteId.MLA)
                    PrivacyPathBySite(SiteManager.getInstance().siteId ?: SiteId.MLA)
                    TermsPathBySite(SiteManager.getInstance().siteId ?: SiteId.MLA)
                    val host = hostResolver.hostForSite
                    val policyUri = Uri.Builder().scheme("https").authority(host)
                        .path("/hub/registration/policy/privacy").build()
                    val builder = policyUri.buildUpon().appendQueryParameter("contextual", privacyContextual)
                        .appendQueryParameter("entity", "pf")
                    // The nesting sets the order: invitation_id goes onto the builder before
                    // invitation_flow, and both follow contextual and entity.
                    val policyUrl = appendQueryParameterIfNotNull(
                        appendQueryParameterIfNotNull(builder, "invitation_id", privacyParameters.invitationId),
                        "invitation_flow",
                        privacyParameters.invitationFlow
                    ).build()
                    val deeplink = Uri.Builder().scheme("meli").authority("registration").path("/policy")
                        .appendQueryParameter("url", policyUrl.toString()).build()
                    activity.startActivity(SafeIntent(activity, deeplink))
                } else {
                    val hubContextual = activity.contextual
                    val hubParameters = activity.contextualParameters
                    // Here entity comes before contextual, the reverse of the policy URL above.
                    val builder = activity.hubUriBuilder.buildBaseHubUriBuilder().path("/start_registration")
                        .appendQueryParameter("entity", "pf")
                        .appendQueryParameter("contextual", hubContextual)
                    val uri = appendQueryParameterIfNotNull(
                        appendQueryParameterIfNotNull(builder, "invitation_id", hubParameters.invitationId),
                        "invitation_flow",
                        hubParameters.invitationFlow
                    ).build()
                    activity.startActivity(SafeIntent(activity, uri))
                    // This is called right after startActivity so the slide animations apply to
                    // that transition. finish then removes the landing from the back stack.
                    activity.overridePendingTransition(R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left)
                    activity.finish()
                }
            }
            3 -> {
                val controller = target as LoginViewController
                // Visible-password text is the default, and the if below swaps it for hidden text
                // only when the field is already visible.
                var inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                val actionText: String
                // Any input type other than visible password text is treated as hidden and switched to
                // visible. The label names the action now available, so hiding shows "show".
                if (controller.viewBinding.inputField.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    actionText = controller.mActivity.getString(R.string.login_password_button_show)
                        .uppercase(Locale.getDefault())
                } else {
                    actionText = controller.mActivity.getString(R.string.login_password_button_hide)
                        .uppercase(Locale.getDefault())
                }
                controller.viewBinding.inputField.inputType = inputType
                // Passing this makes the same dispatcher, with switchId 3, handle the next tap on
                // the action, so each tap flips between the two states.
                controller.viewBinding.inputField.setAction(actionText, this)
            }
            4 -> {
                val activity = target as LoginIdentificationActivity
                TrackBuilder(TrackType.EVENT, "/login/registration").send()
                val applicationContext = activity.applicationContext
                val registrationUri = activity.intent.getParcelableExtra<Uri>("registration_uri")
                val uri = if (registrationUri == null || Uri.EMPTY == registrationUri ||
                    "meli" != registrationUri.scheme
                ) {
                    Uri.parse("meli://registration/")
                } else {
                    registrationUri
                }
                // Request code 1234 sends the registration result back to this activity's
                // onActivityResult.
                activity.startActivityForResult(SafeIntent(applicationContext, uri), 1234)
            }
            5 -> {
                val fragment = target as WebkitLandingFragment
                val intent = SafeIntent(view.context, Uri.parse("meli://login"))
                // It carries the same registration_uri extra key that branch 4 reads from its
                // activity's intent.
                intent.putExtra("registration_uri", WebkitLandingFragment.REGISTRATION_URI)
                fragment.requireContext().startActivity(intent)
            }
            6 -> {
                val presenter = target as PDFViewerPresenter
                // The retry is tracked before the presenter retries.
                presenter.trackEvent(TrackerEvent.RETRY)
                presenter.retry()
            }
            7 -> {
                val screen = target as RegistrationScreen
                // The error view is hidden before the step is retried, so it is gone while the
                // step loads again.
                screen.hideErrorView()
                screen.retryStep()
            }
            8 -> {
                val controller = target as RegiV0CongratsScreenDelegate
                // This cast assumes the delegate holds a RegiV0Congrats. The redirect event is
                // posted only when a target exists, but finishOrNavigate runs in both cases, after
                // any post.
                val redirectTarget = (controller.congrats as RegiV0Congrats).redirectTarget
                if (redirectTarget != null) {
                    controller.eventBus.post(ActionTriggeredEvent("redirect", redirectTarget, null, null))
                }
                controller.finishOrNavigate()
            }
            9 -> {
                val activity = target as AbstractActivity<*, *, *, *, *>
                // The presenter handles close_action with false and null arguments.
                activity.presenter.handleAction("close_action", false, null)
            }
            10 -> {
                (target as ModalInterface).dismiss()
            }
            11 -> {
                val activity = target as CheckStepActivity
                // The activity restarts itself with its own intent and starts the new instance
                // before finishing the current one.
                activity.startActivity(activity.intent)
                activity.finish()
            }
            12 -> {
                val holder = target as ActionButtonViewHolder
                val adapter = holder.listener.adapter
                // Clearing before addAll leaves items equal to fullItems with no duplicates.
                // noAction is set before the notify so rebinding drops the button row.
                adapter.items.clear()
                adapter.items.addAll(adapter.fullItems)
                adapter.noAction = true
                adapter.notifyDataSetChanged()
            }
            13 -> {
                val fragment = target as BlankModalFragment
                val listener = fragment.listener
                // A fragment without a listener ignores the click.
                if (listener != null) {
                    // An exit deeplink with an empty second value is handed to the listener.
                    // Branches 20 and 22 build the same exit linkable.
                    listener.onLinkClosed(Linkable(DeeplinkData("exit", "")))
                }
            }
            14 -> {
                val fragment = target as GroupListFragment
                // The upload failed: the selections are submitted again.
                fragment.submitSelections()
            }
            15 -> {
                (target as InputFormDialog).dismiss()
            }
            16 -> {
                val fragment = target as KycOptionsFragment
                // submitIfFilled runs on the fragment.
                fragment.submitIfFilled()
            }
            17 -> {
                val fragment = target as KycOptionsListFragment
                // Only a non-empty typed query becomes the selected value, so typing "abc" selects
                // "abc". An empty query leaves the selection unchanged.
                if (fragment.optionAdapter.filterQuery.length > 0) {
                    fragment.mainViewModel.setSelectedValue(fragment.optionAdapter.filterQuery)
                }
            }
            18 -> {
                val fragment = target as ReviewAndConfirmFragment
                // The fragment must be attached to an activity, and the back press returns to the
                // previous screen.
                fragment.activity!!.onBackPressed()
            }
            19 -> {
                val fragment = target as ReviewInfoFragment
                fragment.activity!!.onBackPressed()
            }
            20 -> {
                val fragment = target as StylizedFragment
                fragment.mSharedChallengeViewModel.onLinkClosed(Linkable(DeeplinkData("exit", "")))
            }
            21 -> {
                val holder = target as MultipleOptionsCheckHolder
                val checkBox = holder.checkBox
                // callOnClick calls the click listener without toggling the box, so the state is
                // flipped by hand first and the listener reads the new value.
                checkBox.isChecked = !checkBox.isChecked
                holder.checkBox.callOnClick()
            }
            22 -> {
                val activity = target as KycLandingActivity
                activity.handleLinkable(Linkable(DeeplinkData("exit", "")))
            }
            23 -> {
                val dayItemWidget = target as DayItemWidget
                val scheduleCard = dayItemWidget.listener as ScheduleCardWidget
                // The new state comes from selectedDays before the card's delegate is told. An
                // already selected day goes back to "normal".
                val day = dayItemWidget.model.id
                dayItemWidget.setState(if (scheduleCard.model.selectedDays.contains(day)) "normal" else "selected")
                // The card's delegate gets the card id and the day id after the widget's own state
                // has changed.
                scheduleCard.delegate.updateDayState(scheduleCard.model.id, day)
            }
            24 -> {
                val timeRangeWidget = target as TimeRangeWidget
                val listener = timeRangeWidget.listener
                // A range widget with no listener ignores the click. Otherwise the listener must
                // be a ScheduleCardWidget, which removes this widget.
                if (listener != null) {
                    val scheduleCard = listener as ScheduleCardWidget
                    scheduleCard.removeTimeRange(timeRangeWidget)
                }
            }
            25 -> {
                val holder = target as androidx.webkit.a
                (holder.c_2 as OULogoFragment).checkPermissionsAndPick()
            }
            26 -> {
                val detailView = target as DetailView
                // A view whose data was never set has no id, and the click does nothing.
                val reviewItemId = detailView.reviewItemId ?: return
                (detailView.listener as SwitchingCallback).updateText(reviewItemId)
            }
            27 -> {
                val activity = target as OnBoardingStatusActivity
                // Closing the status screen returns to whatever activity is below it.
                activity.finish()
            }
            28 -> {
                val activity = target as QrEnrollmentActivity
                // The ACTIVATE action is tracked with the transaction and client ids before
                // reauthentication starts.
                activity.viewModel.trackAction(activity.transactionId, activity.clientId, EnrollmentActionsTrack.ACTIVATE)
                // The no-argument TaggedDelegate holds the "qr_enrollment" operation.
                val operationInformation = TaggedDelegate().delegate as OperationInformation
                // The reauth result comes back to the activity's onActivityResult under request
                // code 1, which then enrolls.
                val reauthIntent = ReauthProvider().getIntent(activity)
                    .putExtra(ReauthActivity.OPERATION_INFORMATION, operationInformation)
                activity.startActivityForResult(reauthIntent, 1)
            }
            else -> {
                // Every switchId not matched above, from 29 up and any negative value, reaches
                // this branch.
                val activity = target as QrEnrollmentSuccessActivity
                // In the on-scan client, finishing returns to the scanner for another scan. Every
                // other client opens the callback deeplink.
                if (activity.clientId == "enrollment_on_scan") {
                    activity.trackAction(SuccessEnrollmentActionsTrack.RESCAN)
                    activity.finish()
                } else {
                    activity.trackAction(SuccessEnrollmentActionsTrack.UNDERSTOOD)
                    val intent = SafeIntent(activity, Uri.parse(activity.callback))
                    // This assignment replaces any flags SafeIntent already set. CLEAR_TOP removes
                    // the activities above an existing instance of the target.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }
}
