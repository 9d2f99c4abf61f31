/*
 * A single Observer implementation serves many unrelated screens: the constructor's kind picks one
 * branch of onChanged, and that branch casts the stored target and the emitted value to the types
 * it expects. Each branch turns one emission into UI work on its target. That work is one or more
 * of updating views or view-model fields, starting or finishing activities, showing error screens
 * and sending tracking events. The dispatcher keeps no state of its own beyond target and kind, so
 * all progress lives in the target's fields and views. A kind that does not match its target's or
 * value's type fails with ClassCastException on the first emission, not at construction.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.view.menu.i
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.android.components.ui.component.SwitchingCallback
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep
import com.tortadex.android.login.ui.DispatchClickListener
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.data.Resource as AccountRecoveryResource
import com.quanerex.android.accountrecovery.ui.internal.on_hold.activity.RecoveryOnHoldActivity
import com.quanerex.android.accountrecovery.ui.landing.activity.LandingActivity
import com.quanerex.android.accountrecovery.ui.planner.activity.ChallengePlannerActivity
import com.quanerex.android.action.bar.ActionBarController
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.addresses.commons.models.network.DataResponse
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.zipcode.viewmodels.ZipCodeFinderViewModel as ZipCodeViewModel
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.andesui.list.utils.AndesListDelegate
import com.quanerex.android.authchallenges.phonevalidation.data.PVEmptyResult
import com.quanerex.android.authchallenges.phonevalidation.data.Failure as PVErrorResult
import com.quanerex.android.authchallenges.phonevalidation.data.PVResult
import com.quanerex.android.authchallenges.phonevalidation.data.Success as PVSuccessResult
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreatedNewResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerError
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerErrorCode
import com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.event.InputPhoneSubmitTracker
import com.quanerex.android.authchallenges.phonevalidation.ui.activity.PVPhoneInputActivity
import com.quanerex.android.authentication.logout.data.entities.LogoutEntity
import com.quanerex.android.authentication.logout.data.entities.LogoutTimestampEntity
import com.quanerex.android.authentication.logout.data.entities.UriEntity
import com.quanerex.android.authentication.logout.view.LogoutBlockActivity
import com.quanerex.android.commons.core.behaviour.navigation.NavigationListener
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.dynamic.core.CompletedModuleState
import com.quanerex.android.dynamic.core.DownloadingModuleState
import com.quanerex.android.dynamic.core.DynamicActivity
import com.quanerex.android.dynamic.core.DynamicActivityClickListener
import com.quanerex.android.dynamic.core.DynamicModuleState
import com.quanerex.android.dynamic.core.FailedModuleState
import com.quanerex.android.dynamic.exceptions.InsufficientStorageException
import com.quanerex.android.dynamic.exceptions.PlayStoreNotFoundException
import com.quanerex.android.errorhandler.ErrorViewUtils
import com.quanerex.android.errorhandler.core.errorscreen.ErrorScreenConfig
import com.quanerex.android.flox.engine.behaviours.FloxHeaderBehaviour
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.hub.data.HubData
import com.quanerex.android.hub.data.Failure as HubFailure
import com.quanerex.android.hub.data.Success as HubSuccess
import com.quanerex.android.hub.data.model.ErrorResponse.Companion.HubErrorType
import com.quanerex.android.hub.ui.activity.HubOrchestratorActivity
import com.quanerex.android.hub.ui.activity.HubOrchestratorClickListener
import com.quanerex.android.hub.ui.activity.RegistrationValveActivity
import com.quanerex.android.hub.ui.activity.RegistrationValveClickListener
import com.quanerex.android.hub.ui.activity.landing.HubLandingActivity
import com.quanerex.android.login.PasswordActivity
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.holders.ClickActionListener
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.OUSearchableFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.multi_input.MultiInputCallback
import com.quanerex.android.remedy.unified_onboarding.challenges.multi_input.OUMultiInputFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.options.OUOptionsFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.options.OUOptionsViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionsGroupModel
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.GlobalLayoutAction
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.OUSingleInputFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.OUUserIdentificationFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationChallengeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationViewModel
import com.quanerex.android.remedy.unified_onboarding.widgets.UserIdentificationInputWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.option_widget.OptionsWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.api.Failure as TotpApiError
import com.quanerex.android.security_two_fa.totpinapp.api.TotpApiResponse
import com.quanerex.android.security_two_fa.totpinapp.api.TotpApiResult
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrEnrollmentActivity
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrEnrollmentErrorActivity
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrEnrollmentSuccessActivity
import com.quanerex.android.user_blocker.activities.FinishActivity
import com.quanerex.android.user_blocker.activities.RedirectActivity
import com.quanerex.android.user_blocker.activities.ShieldActivity
import com.quanerex.android.user_blocker.adapters.BlockerAdapter
import com.quanerex.android.user_blocker.data.Failure as RedirectFailure
import com.quanerex.android.user_blocker.data.RedirectLoading
import com.quanerex.android.user_blocker.data.RedirectState
import com.quanerex.android.user_blocker.data.Success as RedirectSuccess
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import com.quanerex.android.user_blocker.dtos.responses.ShieldResponse
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker
import com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory
import com.quanerex.android.user_blocker.utils.UserBlockerPreferences
import com.quanerex.android.user_blocker.utils.UserBlockerStatus
import com.quanerex.android.remedy.widgets.LinkableLabel
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate
import java.util.Locale

/**
 * Observer shared by several screens; [kind] selects which handler runs for [target].
 */
class ObserverDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {

    /**
     * Runs once per emission from the observable this instance is registered on, and the branch
     * depends only on kind. Casts to non-null types throw on a null value, while casts to nullable
     * types such as HubData? let null through so the branch's type checks simply skip it.
     */
    override fun onChanged(value: Any?) {
        // Kinds 0 through 22 each have their own branch, and any other number, including a
        // negative one, falls to the final else branch, which treats target as a ShieldActivity.
        when(kind) {
                // The cast to ActionShowStep is non-nullable, so a null emission throws here
                // instead of being ignored as it is in the branches that cast to a nullable type.
                0 -> (target as FlowView).render(value as ActionShowStep)
                1 -> (target as RecoveryOnHoldActivity).run {
                        // handleResult receives two bound member functions as its success and
                        // error callbacks, plus the transaction id and callback read from the view
                        // model when this emission arrives.
                        handleResult(
                            value as AccountRecoveryResource,
                            ::onRecoveryOnHoldValidateSuccess,
                            ::onRecoveryOnHoldValidateError,
                            viewModel.transactionId,
                            viewModel.callback
                        )
                    }
                // Unlike kinds 1 and 3, the resource goes straight to handleSuccess, with no error
                // callback and no transaction data passed alongside it.
                2 -> (target as LandingActivity).handleSuccess(value as AccountRecoveryResource)
                3 -> (target as ChallengePlannerActivity).run {
                        // Same shape as kind 1, but the callbacks are the recovery-attempt update
                        // handlers of ChallengePlannerActivity.
                        handleResult(
                            value as AccountRecoveryResource,
                            ::onRecoveryAttemptUpdate,
                            ::onRecoveryAttemptUpdateError,
                            viewModel.transactionId,
                            viewModel.callback
                        )
                    }
                4 -> {
                    // The nullable cast lets a null brick through, and a null brick leads to the
                    // overlay being cleared below.
                    val brick = value as FloxBrick<*>?
                    @Suppress("NAME_SHADOWING")
                    val target = target as FloxFragment
                    // The chain yields null when the brick is null, when target.flox is null, or
                    // when buildBrick or showOverlay returns null. Any of these clears the
                    // overlay, so emitting null after a brick was shown removes its views.
                    if (brick?.let { target.flox?.buildBrick(it) }
                            ?.let { target.showOverlay(it) } == null) {
                        // Every child of the overlay container is removed, so no view from an
                        // earlier brick stays on screen.
                        target.overlay.removeAllViews()
                    }
                }
                5 -> {

                    // A null response skips the whole block below and leaves both loading and
                    // location as they were.
                    val it = value as DataResponse?
                    target as ZipCodeViewModel

                    if (it != null) {
                        // Loading sets the flag to true, Success clears it and publishes the data,
                        // and Error is passed to handleError. This branch itself does not reset
                        // the loading flag on Error.
                        when (it) {
                            is DataResponse.Loading -> target.loading.value = true
                            is DataResponse.Success<*> -> {
                                // The loading flag is cleared before location is set, so an
                                // observer of location already sees loading as false.
                                target.loading.value = false
                                // Success is generic, so its payload is cast to Location. A
                                // payload of any other type throws here after loading has already
                                // been set to false.
                                target.location.value = it.data as Location
                            }
                            is DataResponse.Error -> target.handleError(it)
                        }
                    }
                }
                6 -> {
                    // target is a val, so after this bare cast Kotlin smart-casts it to
                    // PVPhoneInputActivity for the rest of the branch; the later branches rely on
                    // the same pattern.
                    target as PVPhoneInputActivity
                    // The cast is non-null, so a null result throws. The three result types are
                    // then tested in order, and a result that matches none of them changes
                    // nothing.
                    val result: PVResult = value as PVResult
                    if (result is PVEmptyResult) {
                        // An empty result counts as in progress: only the spinner is shown, and
                        // the button and error state are left alone.
                        target.binding.progressSpinner.setVisibility(View.VISIBLE)
                    } else if (result is PVSuccessResult<*>) {
                        target.binding.progressSpinner.setVisibility(View.GONE)
                        // The keyboard is hidden and the SMS receiver is registered against this
                        // activity before the next screen is started.
                        AddressesFloxUtils.hideKeyboard(target)
                        target.smsReceiverHandler.registerBroadcast(target)
                        // codeLength is read through a safe call, so with no messages the
                        // next screen gets a null code length.
                        target.startActivity(
                            SafeIntent(
                                target,
                                target.diskStorage.P(
                                    (result.data as PVCreatedNewResponse).id,
                                    result.data.phone.number,
                                    target.viewModel.callback,
                                    result.data.messages.firstOrNull()
                                    ?.codeLength,
                                    null,
                                    target.inputPhoneTracker.contextual,
                                    target.inputPhoneTracker.entity
                                )
                            )
                        )
                        // Tracking runs only after startActivity returns, so if building or
                        // starting the intent throws, no SUCCESS event is sent.
                        target.inputPhoneTracker.track(InputPhoneSubmitTracker.Status.SUCCESS)
                    } else if (result is PVErrorResult) {
                        // Every failure first hides the spinner, re-enables submit and
                        // reconfigures the contact checkbox, whatever the error turns out to be.
                        target.binding.progressSpinner.setVisibility(View.GONE)
                        target.binding.submitButton.setEnabled(true)
                        target.configureContactCheckbox()
                        // When consumeError returns null, no message is shown and nothing is
                        // tracked, but the UI reset above has already taken effect.
                        val result2: Throwable? = result.consumeError()
                        if (result2 != null) {
                            // Only a PVServerError carries a code, and any other throwable gets
                            // the default error and a SERVER_ERROR event.
                            if (result2 is PVServerError) {
                                val result3: PVServerError = result2
                                // Each listed code has its own message and tracking status, and
                                // unlisted codes fall to the else branch.
                                when (result3.code) {
                                    PVServerErrorCode.INVALID_PHONE_NUMBER -> {
                                        // An invalid number keeps the user on this screen with
                                        // helper text shown for the field.
                                        target.showError(
                                            target.getString(
                                                R.string.authchallenges_textfield_helper
                                            )
                                        )
                                        target.inputPhoneTracker.track(
                                            InputPhoneSubmitTracker.Status.INVALID_PHONE_FORMAT
                                        )
                                    }
                                    // This code alone leaves the input screen: it starts another
                                    // activity instead of showing an inline error, and it tracks
                                    // no submit status.
                                    PVServerErrorCode.ATTEMPTS_EXCEEDED -> {
                                        AddressesFloxUtils.hideKeyboard(target)
                                        target.startActivity(
                                            SafeIntent(
                                                target, target.diskStorage.h0(
                                                    target.inputPhoneTracker.contextual,
                                                    target.inputPhoneTracker.entity
                                                )
                                            )
                                        )
                                    }
                                    // Besides the message, the label view is made visible, which
                                    // no other error path in this branch does.
                                    PVServerErrorCode.PHONE_ALREADY_USED_BY_SAME_PERSON -> {
                                        AddressesFloxUtils.hideKeyboard(target)
                                        target.showError(target.getString(R.string.authchallenges_textfield_helper_error_account_already_exists))
                                        target.binding.label.setVisibility(View.VISIBLE)
                                        target.inputPhoneTracker.track(
                                            InputPhoneSubmitTracker.Status.USER_EXISTS
                                        )
                                    }
                                    else -> {
                                        // Any server code not listed above gets the default error
                                        // and is tracked as SERVER_ERROR.
                                        target.showDefaultError()
                                        target.inputPhoneTracker.track(
                                            InputPhoneSubmitTracker.Status.SERVER_ERROR
                                        )
                                    }
                                }
                            } else {
                                // Non-server throwables, such as network failures surfaced as
                                // other exception types, take the same default path as unlisted
                                // server codes.
                                target.showDefaultError()
                                target.inputPhoneTracker.track(InputPhoneSubmitTracker.Status.SERVER_ERROR)
                            }
                        }

                    }
                }
                7 -> {

                    target as LogoutBlockActivity
                    // The cast is nullable, and only the two entity subtypes tested below have an
                    // effect; null or any other LogoutEntity changes nothing.
                    val entity = value as LogoutEntity?

                    if (entity is LogoutTimestampEntity) {
                        // Time for resolve, now will be presented a counter
                        val timestamp = entity.timestamp
                        // The resource string is used as a format pattern whose argument is
                        // formatElapsedTime of the timestamp, read as seconds. A timestamp of 125,
                        // for example, renders as "02:05".
                        val string = target.getString(R.string.authentication_go_to_init_at)
                        // Only the text changes on a timestamp, and the button's enabled state and
                        // click listener are left as they were.
                        target.binding.button.text =
                            String.format(string, DateUtils.formatElapsedTime(timestamp))
                    } else if (entity is UriEntity) {
                        // The same uri string is parsed into the forward intent and also handed
                        // raw to the click listener.
                        val domain = entity.uri
                        val forward = SafeIntent(target, Uri.parse(domain))
                        val imageButton = target.binding.button
                        imageButton.setText(target.getString(R.string.authentication_go_to_init))
                        // The button is enabled and given its listener only here, when a UriEntity
                        // arrives.
                        imageButton.setEnabled(true)
                        imageButton.setOnClickListener(
                            DispatchClickListener(target, domain, forward)
                        )
                    }
                }

                8 -> {

                    target as DynamicActivity

                    // The non-null cast means a null module state throws. A state that is none of
                    // the three subtypes tested below does nothing.
                    val moduleState = value as DynamicModuleState

                    // Completed and downloading both show loading and differ only in the status
                    // text. labelStatus is nullable, so a missing label is skipped.
                    if (moduleState is CompletedModuleState) {
                        target.showLoading()
                        target.labelStatus?.text = target.getString(R.string.dynamic_features_core_pending)
                    } else if (moduleState is DownloadingModuleState) {
                        target.showLoading()
                        target.labelStatus?.text =
                                target.getString(R.string.dynamic_features_core_downloading)
                    } else if (moduleState is FailedModuleState) {
                        // For a failed install, the exception's type picks one of two custom error
                        // screens or falls back to the activity's own showError.
                        val moduleInstallException =
                            moduleState.installException
                        // Insufficient storage gets a DynamicActivityClickListener built with this
                        // activity and 1, while the Play Store case below passes a null listener.
                        if (moduleInstallException is InsufficientStorageException) {
                            target.hideLoading()
                            // The error view is made visible before ScreenHelpers fills it with
                            // the config and the exception's error.
                            target.errorView.visibility = View.VISIBLE
                            val title: String = target.resources
                                .getString(R.string.dynamic_features_core_insufficient_storage_error_title)
                            val subtitle: String = target.resources
                                .getString(R.string.dynamic_features_core_insufficient_storage_error_subtitle)
                            ScreenHelpers.showCustomErrorScreen(
                                target.errorView,
                                ErrorScreenConfig(
                                    title,
                                    subtitle,
                                    DynamicActivityClickListener(
                                        target,
                                        1
                                    )
                                ),
                                moduleInstallException.error
                            )
                        } else if (moduleInstallException is PlayStoreNotFoundException) {
                            target.hideLoading()
                            target.errorView.visibility = View.VISIBLE
                            // The config has no listener here, so this screen offers no click
                            // action through it.
                            ScreenHelpers.showCustomErrorScreen(
                                target.errorView, ErrorScreenConfig(
                                    target.resources
                                        .getString(R.string.dynamic_features_core_playstore_not_found_title),
                                    target.resources
                                        .getString(R.string.dynamic_features_core_playstore_not_found_subtitle),
                                    null
                                ),
                                moduleInstallException.error
                            )
                        } else {
                            // Any other install exception hands only its error to the activity's
                            // showError, without calling hideLoading first.
                            target.showError(moduleInstallException.error)
                        }
                    }
                }

                9 -> {
                    target as FloxHeaderBehaviour

                    // A null header is ignored, and only the standardHeader part of the data is
                    // forwarded to the delegate.
                    val result = value as HeaderBrickData?
                    result?.let {
                        target.standardFloxHeaderDelegate.onHeaderChanged(result.standardHeader)
                    }
                }

                10 -> {
                    target as HubOrchestratorActivity

                    // The cast is nullable. The Success payload is expected to be a Uri, and any
                    // other HubData subtype is ignored.
                    val result = value as HubData?

                    if (result is HubSuccess<*>) {
                        // The activity is started for a result, so the outcome comes back to this
                        // activity under the request code given here, and a custom fade plays on
                        // the transition.
                        target.startActivityForResult(
                            SafeIntent(target, result.data as Uri),
                            7428, ActivityOptions.makeCustomAnimation(
                                target,
                                R.anim.hub_web_loading_fade_in,
                                R.anim.hub_web_loading_fade_out
                            ).toBundle()
                        )
                    } else if (result is HubFailure) {
                        // Both failure kinds show an error in the base loading container with a
                        // HubOrchestratorClickListener and then enable back press. They differ
                        // only in the helper used, and the non-connection path also passes its
                        // code string.
                        if (result.errorResponse.type == HubErrorType.CONNECTION_ERROR) {
                            com.facebook.imagepipeline.nativecode.CryptoResult.showRequestErrorScreen(
                                target.binding.baseLoadingActivityContainer,
                                HubOrchestratorClickListener(target),
                                null
                            )
                            // Back press is enabled only once an error screen is up, in both
                            // failure paths.
                            target.backPressEnabled = true
                        } else {
                            ScannerBehaviourDelegate.showErrorResponse(
                                target.scannerBehaviour,
                                target.binding.baseLoadingActivityContainer,
                                "05",
                                errorListener = HubOrchestratorClickListener(target)
                            )
                            target.backPressEnabled = true
                        }
                    }
                }

                11 -> {
                    target as RegistrationValveActivity

                    // Same result types as kind 10, but here success replaces this activity
                    // instead of waiting for a result.
                    val result = value as HubData?

                    if (result is HubSuccess<*>) {

                        // The try covers building the intent, starting it and finishing. An
                        // ActivityNotFoundException leaves this activity open and shows an error
                        // instead.
                        try {
                            val intent = SafeIntent(
                                target,
                                result.data as Uri
                            )

                            // For any host other than "registration-legacy", the new activity's
                            // result is forwarded to this activity's caller. Assigning flags
                            // replaces any flags the intent already had, and a legacy host keeps
                            // them.
                            if (result.data.host != "registration-legacy") {
                                intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                            }
                            target.startActivity(
                                intent,
                                ActivityOptions.makeSceneTransitionAnimation(target).toBundle()
                            )
                            // finish runs only after startActivity returns without throwing, so a
                            // missing handler never closes this screen.
                            target.finish()
                        } catch (e: ActivityNotFoundException) {
                            // The not-found path passes no error listener, unlike the failure
                            // paths below, and also reports the message through the reportError
                            // string extension.
                            ScannerBehaviourDelegate.showErrorResponse(
                                target.scannerBehaviour,
                                target.binding.baseLoadingActivityContainer,
                                "44"
                            )
                            ("Hub: Registration Valve Activity tried to start an activity " + "with an invalid deep link.").reportError()
                        }
                    } else if (result is HubFailure) {
                        // The split mirrors kind 10, with RegistrationValveClickListener and a
                        // different code string for non-connection errors.
                        when (result.errorResponse.type) {
                            HubErrorType.CONNECTION_ERROR -> {
                                com.facebook.imagepipeline.nativecode.CryptoResult.showRequestErrorScreen(
                                    target.binding.baseLoadingActivityContainer,
                                    RegistrationValveClickListener(target),
                                    null
                                )
                                target.backPressEnabled = true
                            }

                            else -> {
                                ScannerBehaviourDelegate.showErrorResponse(
                                    target.scannerBehaviour,
                                    target.binding.baseLoadingActivityContainer,
                                    "42", errorListener = RegistrationValveClickListener(target)
                                )
                                target.backPressEnabled = true

                            }
                        }
                    }
                }

                12 -> {

                    target as HubLandingActivity

                    val result = value as HubData?

                    if (result is HubSuccess<*>) {
                        // The Success payload is cast to Boolean and drives the button's enabled
                        // state directly. Failures and null leave the button as it was.
                        target.binding.primaryButton.isEnabled = result.data as Boolean
                    }
                }

                13 -> {

                    target as PasswordActivity

                    val data = value as AndesListDelegate

                    // The delegate is passed straight to showDtoCard, and a null value throws at
                    // the cast above.
                    target.showDtoCard(data)
                }

                14 -> {
                    // Any emission, including null, makes the carousel adapter rebind every item
                    // through notifyDataSetChanged.
                    val adapter = target as CarouselAdapter
                    val it = value as Map<*, *>?

                    adapter.notifyDataSetChanged()
                }
                15 -> {
                    // This branch does the same as kind 14 for a Boolean stream: every emission
                    // triggers a full rebind.
                    val adapter = target as CarouselAdapter

                    val it = value as Boolean?

                    adapter.notifyDataSetChanged()
                }

                16 -> {
                    target as OUSearchableFragment
                    // The model cast is non-null, so a null emission throws.
                    val data = value as SearchableModel

                    kotlin.run {
                        val presenter = target
                        // findViewById returns a platform type, so if categoryInput is missing
                        // from rootView the setData call throws.
                        val view = presenter.rootView.findViewById<SearchWidget>(R.id.categoryInput)
                        view.setData(data)
                        // The widget gets its data and is registered before the view model shows
                        // challenge errors, and listeners are bound last.
                        presenter.registerWidget(view)
                        (presenter.viewModel as SearchableViewModel).showChallengeErrors()
                        // activity!! throws if the fragment is not attached to an activity when
                        // the model arrives.
                        view.bindListeners(
                            retrofit2.adapter.rxjava2.f(presenter, view, null),
                            presenter.activity!!.supportFragmentManager
                        )
                    }
                }

                17 -> {
                    target as OUMultiInputFragment
                    @Suppress("UNCHECKED_CAST")
                    val list = value as List<SingleInputUserModel>

                    // All handling is delegated to the fragment's static onInputsChanged with this
                    // fragment and the list.
                    OUMultiInputFragment.onInputsChanged(target, list)
                }

                18 -> {
                    target as OUOptionsFragment
                    val data = value as OptionsGroupModel

                    kotlin.run {
                        val presenter = target
                        // The order is: find the widget, set its data, attach the selection
                        // callback, register it, then show errors.
                        val view = presenter.rootView.findViewById<OptionsWidget>(R.id.optionsWidget)
                        view.setData(data)
                        // The selection callback is set before the widget is registered, so it is
                        // in place before showChallengeErrors runs.
                        view.selectedListener = SwitchingCallback(presenter, 9)
                        presenter.registerWidget(view)
                        (presenter.viewModel as OUOptionsViewModel).showChallengeErrors()
                    }
                }

                19 -> {
                    target as OUSingleInputFragment
                    val data = value as SingleInputUserModel

                    kotlin.run {
                        val presenter = target
                        val view = presenter.rootView.findViewById<UserInputWidget>(R.id.userInputWidget)
                        view.setData(data)

                        // The input listener is bound right after the data is set and before the
                        // widget is registered.
                        view.bindListener(MultiInputCallback(presenter, 1))

                        val scrollTo = presenter.rootView.findViewById<ScrollView>(com.tortadex.driver.R.id.scrollView)
                        // A new global layout listener is added to the scroll view on each
                        // emission and runs on its later layout passes.
                        scrollTo.viewTreeObserver.addOnGlobalLayoutListener(
                            GlobalLayoutAction(
                                scrollTo,
                                0
                            )
                        )

                        // Registration comes after data and listeners are set, so the registered
                        // widget is complete when showChallengeErrors runs.
                        presenter.registerWidget(view)
                        (presenter.viewModel as SingleInputViewModel).showChallengeErrors()
                    }
                }

                20 -> {
                    target as OUUserIdentificationFragment
                    val data = value as UserIdentificationChallengeModel

                    kotlin.run {
                        val presenter = target
                        val view = presenter.rootView
                            .findViewById<UserIdentificationInputWidget>(R.id.userIdentificationInputWidget)
                        view.setData(data)
                        // The input listener is attached right after the data is set, following
                        // the same order as kind 19.
                        view.attachInputListener(i(presenter))
                        val scrollTo = presenter.rootView.findViewById<ScrollView>(com.tortadex.driver.R.id.scrollView)
                        // This branch passes 1 to GlobalLayoutAction where kind 19 passes 0;
                        // otherwise the scroll setup matches.
                        scrollTo.viewTreeObserver.addOnGlobalLayoutListener(
                            GlobalLayoutAction(
                                scrollTo,
                                1
                            )
                        )

                        // Registration again precedes showChallengeErrors.
                        presenter.registerWidget(view)
                        (presenter.viewModel as UserIdentificationViewModel).showChallengeErrors()
                    }
                }

                21 -> {
                    target as QrEnrollmentActivity
                    // The non-null cast means a null result throws. The subtypes are tested in
                    // order, so the TotpApiResponse check only sees values that are neither
                    // Failure nor Success.
                    val result = value as TotpApiResult

                    if (result is TotpApiError) {
                        target.hideLoading()
                        // The safe call makes the error code null when the failure carries no
                        // error, and the null is put as the extra.
                        val errCode = result.error?.code
                        // The error screen gets the transaction and client ids but not the
                        // callback, which only the success screen receives.
                        target.startActivity(
                            Intent(target, QrEnrollmentErrorActivity::class.java)
                            .putExtra("transaction_id", target.transactionId)
                            .putExtra("client_id", target.clientId)
                            .putExtra("error_code", errCode)
                        )

                        // Both terminal results finish this activity after starting the next
                        // screen, so back does not return to enrollment.
                        target.finish()
                    } else if (result is com.quanerex.android.security_two_fa.totpinapp.api.Success) {

                        target.hideLoading()
                        // The success content is cast to TransactionCode, and a different payload
                        // throws after loading was already hidden.
                        val id = (result.content as TransactionCode).enrollmentId
                        target.startActivity(
                            Intent(target, QrEnrollmentSuccessActivity::class.java)
                                .putExtra("callback", target.callback)
                                .putExtra("transaction_id", target.transactionId)
                                .putExtra("client_id", target.clientId)
                                .putExtra("enrollment_id", id)
                        )

                        target.finish()
                    } else if (result is TotpApiResponse) {

                        // An in-progress response shows the indicator and disables the button so
                        // it cannot be pressed again while waiting.
                        target.binding.loadingIndicator.visibility = View.VISIBLE
                        target.binding.button.isEnabled = false

                    }
                }

                22 -> {
                    target as RedirectActivity
                    val result = value as RedirectState?
                    if (result is RedirectLoading) {
                        target.showLoading()
                    } else if (result is RedirectSuccess) {
                        // The preference is written only when there are no blockers. For example,
                        // hasBlockers false stores true under the key and opens the deeplink with
                        // NO_HISTORY; hasBlockers true writes nothing and uses flags 0.
                        if (!(result.data as RedirectResponse).hasBlockers) {
                            UserBlockerPreferences.getInstance(target.applicationContext).putBoolean(
                                "USER-BLOCKER-ASYNC",
                                true
                            )
                        }

                        // The deeplink is opened in both cases, and only the history flag and the
                        // preference write depend on hasBlockers.
                        DeeplinkIntentFactory.openDeeplink(
                            BlockerInfo(
                                "deeplink",
                                result.data.deeplink,
                                false,
                                true,
                                false,
                                if (!result.data.hasBlockers) Intent.FLAG_ACTIVITY_NO_HISTORY else 0,
                                null
                            ), target
                        )
                    } else if (result is RedirectFailure) {
                        val error = result.error

                        val context = target.applicationContext
                        // shouldBlock is false only when the type equals "SERVICE_ERROR" exactly,
                        // so a null type yields true.
                        val shouldBlock = "SERVICE_ERROR" != error.type
                        // The intent is built from the application context, but it is started from
                        // this activity.
                        val intent = SafeIntent(context).setClass(context, FinishActivity::class.java)
                        intent.putExtra("EXTRA_SHOULD_BLOCK", shouldBlock)
                        // NO_HISTORY keeps FinishActivity out of the back stack once the user
                        // leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        target.startActivity(intent)
                        // Passing 0 for both animations suppresses the transition into
                        // FinishActivity.
                        target.overridePendingTransition(0, 0)
                    }
                }

                else -> {
                    target as ShieldActivity
                    // Every kind outside 0 to 22 lands here. The nullable cast lets null through,
                    // and null matches none of the branches.
                    val result = value as RedirectState?

                    if (result is RedirectLoading) {
                        target.showLoading()
                    } else if (result is RedirectSuccess) {
                        (result.data as ShieldResponse).expirationDelay?.let { delay -> target.extras.putLong("extra_expiration_delay", delay.toLong()) }
                        // flow_id comes from the launching intent's data query and is stored even
                        // when it is null, so the key is always present afterwards.
                        target.extras.putString(
                            "flow_id",
                            target.getIntent().data?.getQueryParameter(
                                "flow_id"
                            )
                        )

                        // A null skipDeeplink means the shield screen is rendered. Otherwise the
                        // skip is tracked and the deeplink opened without rendering anything.
                        val skipDeeplink = result.data.skipDeeplink

                        if (skipDeeplink == null) {
                            val data = result.data
                            // Spinner, main view and error view are switched together, the reverse
                            // of the failure path at the end of this branch.
                            target.findViewById<View>(R.id.spinner).visibility = View.GONE
                            target.findViewById<View>(R.id.mainView).visibility = View.VISIBLE
                            target.findViewById<View>(R.id.errorView).visibility = View.GONE
                            val actionBar = target.getSupportActionBar()

                            // The action bar is hidden while the shield is shown, and the failure
                            // path shows it again.
                            actionBar?.hide()

                            // Without a blank modal, the layout is filled piece by piece. With
                            // one, a fragment replaces mainView and none of these views are set.
                            if (data.blankModal == null) {
                                // The close icon is shown and wired only when a close action
                                // exists, and otherwise keeps its layout visibility.
                                data.closeAction?.let { action ->
                                    val shieldCloseIcon = target.findViewById<ImageView>(R.id.shieldCloseIcon)
                                    shieldCloseIcon.visibility = View.VISIBLE
                                    shieldCloseIcon.setOnClickListener(ClickActionListener(target, action, 7))
                                }
                                // An empty title leaves the title view as the layout defines it.
                                if (data.title.isNotEmpty()) {
                                    target.findViewById<TextView>(R.id.shieldTitle).visibility = View.VISIBLE
                                    target.findViewById<TextView>(R.id.shieldTitle).text = data.title
                                }
                                // The drawable is looked up by name; for example, icon "lock"
                                // resolves user_blocker_ic_lock, and getIdentifier returns 0 when
                                // no such drawable exists.
                                data.icon.name?.let { icon ->
                                    target.findViewById<SimpleDraweeView>(R.id.shieldMainIcon).setImageResource(
                                        target.getResources().getIdentifier(
                                            "user_blocker_ic_" + icon,
                                            "drawable",
                                            target.getPackageName()
                                        )
                                    )
                                }
                                // When both a name and a url are present, the url is applied after
                                // the named resource on the same view.
                                data.icon.url?.let { url -> target.findViewById<SimpleDraweeView>(R.id.shieldMainIcon).setImageURI(url) }
                                data.description?.let { description -> target.findViewById<LinkableLabel>(R.id.shieldDescription).text = description }

                                // The link list is built only when linkOptions is present, with a
                                // linear layout manager and an adapter over those items.
                                data.linkOptions?.let { items ->
                                    val listView = target.findViewById<RecyclerView>(R.id.shieldLinkList)
                                    listView.setHasFixedSize(true)
                                    listView.layoutManager = LinearLayoutManager(listView.getContext())
                                    listView.adapter = DynamicListAdapter(items, target as BlockerAdapter)
                                }

                                // Each action is bound to its own button along with its own key
                                // string, and a missing action leaves that button unbound.
                                data.primaryAction?.let { action ->
                                    target.bindActionButton(
                                        action,
                                        target.findViewById<AndesButton>(R.id.shieldPrimaryAction),
                                        "SHIELD/MAIN_ACTION"
                                    )
                                }

                                data.secondaryAction?.let { action ->
                                    target.bindActionButton(
                                        action,
                                        target.findViewById<AndesButton>(R.id.shieldSecondaryAction),
                                        "SHIELD/SECONDARY_ACTION"
                                    )
                                }
                            } else {
                                // The modal data travels to the fragment through its arguments
                                // bundle under "BlankModalKey".
                                val bundle = Bundle()
                                bundle.putParcelable("BlankModalKey", data.blankModal)
                                val fragment = BlankModalFragment()
                                fragment.arguments = bundle
                                val transaction = target.getSupportFragmentManager().beginTransaction()
                                transaction.replace(R.id.mainView, fragment, null)
                                // commit schedules the replacement instead of running it
                                // immediately, so the fragment appears on a later pass of the main
                                // thread.
                                transaction.commit()
                            }

                            // The blocker status is updated after the shield is shown, on both the
                            // modal and the regular layout paths: the next screen checks again
                            // only when the shield asks to recheck on background.
                            UserBlockerStatus.getInstance().ready = data.shouldRecheckOnBackground
                        } else {
                            // The skip event carries the flow_id query parameter, which may be
                            // null, and the deeplink being opened.
                            UserBlockerTracker.instance.track(
                                "SHIELD/SKIP",
                                target.getIntent().data?.getQueryParameter(
                                    "flow_id"
                                ),
                                mapOf(
                                    Pair("deeplink", skipDeeplink)
                                )
                            )

                            // Because flow_id was put into extras above, the key set has at least
                            // one entry whenever extras is non-null, so the extras are passed on
                            // in that case.
                            val extras = target.extras
                            DeeplinkIntentFactory.openDeeplink(
                                BlockerInfo(
                                    "deeplink",
                                    skipDeeplink,
                                    false,
                                    false,
                                    false,
                                    0,
                                    if ((extras?.keySet()?.size ?: 0) > 0) extras else null
                                ),
                                target
                            )
                        }
                    } else if (result is RedirectFailure) {
                        val error = result.error
                        val tracker = UserBlockerTracker.instance
                        // The verbose field is the error's string form in lowercase, and label is
                        // added only when flow_id exists.
                        val trackData = linkedMapOf(
                            Pair(
                                "verbose",
                                error.toString().lowercase(Locale.getDefault())
                            )
                        ) as MutableMap<String, String>
                        // The label is set only when the intent has data and that data carries a
                        // flow_id parameter.
                        target.getIntent().data?.getQueryParameter("flow_id")?.let { flowId ->
                            trackData.put("label", flowId)
                        }
                        val applicationName = tracker.applicationName
                        // The event path is lowercased as a whole. For example, application name
                        // "Driver" gives "/driver/shield/error".
                        val builder = MelidataCore.newEventTrack(
                            ("/" + applicationName + "/" + "SHIELD/ERROR").lowercase(Locale.getDefault())
                        )
                        builder.withApplicationContext(applicationName.lowercase(Locale.getDefault()))
                        builder.withData(trackData)
                        builder.send()

                        // The navigation behaviour and action bar may be absent, and each step is
                        // skipped when its object is null.
                        val navigationBehaviour = target.getBehaviour(
                            NavigationListener::class.java
                        )
                        val actionBar = target.getSupportActionBar()

                        if (actionBar != null) {
                            actionBar.show()
                        }
                        
                        if (navigationBehaviour != null) {
                            navigationBehaviour.onNavigationEvent()
                        }
                        // The action bar item is reset to the one named "NONE" before the error
                        // view replaces the content.
                        target.getBehaviour(ActionBarController::class.java)?.setItem(ActionBarItem.forName("NONE"))
                        target.findViewById<View>(R.id.spinner).visibility = View.GONE
                        target.findViewById<View>(R.id.mainView).visibility = View.GONE
                        target.findViewById<View>(R.id.errorView).visibility = View.VISIBLE

                        // The error view is made visible before ErrorViewUtils adds the
                        // status-specific content into it.
                        ErrorViewUtils.addErrorView(error.status, target.findViewById<FrameLayout>(R.id.errorView), target)
                    }
                }
            }
        }
    }
