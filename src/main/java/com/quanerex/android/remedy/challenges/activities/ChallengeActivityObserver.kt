/*
 * Routes values from several LiveData streams of ChallengeActivity, with the caseIndex given at
 * construction deciding how each value is read, so each observed stream gets its own instance.
 * Cases 0 to 3 pass actions or linkables straight to the activity. Case 4 handles the result of
 * loading a challenge: on Success it stores the response, sets up the action bar, tracks the view
 * and then either adds a fragment chosen by challenge type or, for redirect and identity
 * verification types, builds a deeplink for ActionViewModel. On Failure it shows and tracks the
 * error, and any other value shows loading. The remaining cases submit the user's answer with the
 * current challenge id and type, so they rely on case 4 having filled challengeLiveData first;
 * otherwise id and type are sent as null.
 */
package com.quanerex.android.remedy.challenges.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tortadex.driver.R
import com.quanerex.android.analytics.GATracker
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.remedy.challenges.card_list.CardListChallengeFragment
import com.quanerex.android.remedy.challenges.empty.EmptyChallengeFragment
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.challenges.fragments.BlockerFragment
import com.quanerex.android.remedy.challenges.fragments.GroupListFragment
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment
import com.quanerex.android.remedy.challenges.fragments.InputListFormFragment
import com.quanerex.android.remedy.challenges.fragments.KycOptionsFragment
import com.quanerex.android.remedy.challenges.fragments.KycOptionsListFragment
import com.quanerex.android.remedy.challenges.fragments.ManualInputFragment
import com.quanerex.android.remedy.challenges.fragments.MultiListFragment
import com.quanerex.android.remedy.challenges.fragments.OptionRankedFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsListFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewAndConfirmFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewDataFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewInfoFragment
import com.quanerex.android.remedy.challenges.fragments.TycFragment
import com.quanerex.android.remedy.challenges.fragments.UploadFileFragment
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsFragment
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.data.Failure
import com.quanerex.android.remedy.data.Success
import com.quanerex.android.remedy.data.repositories.ChallengeRepository
import com.quanerex.android.remedy.data.source.LocalDataSource
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeListOfMultipleBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.models.KycData
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.OUAddressesFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.OUSearchableFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.OULogoFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.multi_input.OUMultiInputFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.options.OUOptionsFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.review.OUReviewFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.OUSchedulerFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.OUSingleInputFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.store.OUStoreFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.stores_selector.OUStoreSelectorFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.OUUserIdentificationFragment
import com.quanerex.android.remedy.utils.DebugModePreferences
import com.quanerex.android.remedy.utils.KycPreferences
import java.util.Locale

/**
 * The value is cast according to caseIndex without a type check, so an instance attached to a
 * stream of the wrong type throws ClassCastException on the first value. Any index other than 0 to
 * 6, including a negative one, falls into the last branch.
 */
class ChallengeActivityObserver(private val activity: ChallengeActivity, private val caseIndex: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            // Cases 0 and 2 are handled the same way, as are 1 and 3; they differ only in which
            // stream the caller attached them to.
            0 -> activity.handleAction(value as Action)
            1 -> activity.handleLinkable(value as Linkable)
            2 -> activity.handleAction(value as Action)
            3 -> activity.handleLinkable(value as Linkable)

            4 -> {
                with(activity) {
                    when (value) {
                        is Success -> {
                            // A Success whose data is not a ChallengeResponse throws
                            // ClassCastException here.
                            val response: ChallengeResponse = value.data as ChallengeResponse
                            // Stored first so that the answer branches below read this challenge's
                            // id and type when they build their request bodies.
                            mMainViewModel.challengeLiveData.value = response
                            trackEvent("CHALLENGE/SUCCESS")
                            val isNeedToRedirect: Boolean =
                                "remedy".equals(KycPreferences.getInstance(activity).kycData.flowType, true)
                            // The check is != true, so a null user or a null hasChallenges also
                            // counts as having no challenges left and triggers the redirect.
                            if (isNeedToRedirect && response.user?.hasChallenges != true) {
                                // Inside this branch flowType equals "remedy", so the "kyc" test
                                // is false and the initiative value is appended under the name
                                // process_id to the stored callback URI.
                                val redirectDeepLink: DeeplinkData =
                                    DeeplinkData(Uri.parse(KycPreferences.getInstance(activity).kycData.callback)
                                        .buildUpon()
                                        .appendQueryParameter(
                                            if ("kyc".equals(KycPreferences.getInstance(activity).kycData.flowType,
                                                    true)
                                            ) "initiative" else "process_id",
                                            KycPreferences.getInstance(activity).kycData.initiative
                                        )
                                        .build())
                                redirectDeepLink.isPending = true
                                val redirectLinkable: Linkable = Linkable(redirectDeepLink)
                                handleLinkable(redirectLinkable)
                                // Finishing and returning here skips the action bar setup,
                                // tracking, preference writes and fragment display below.
                                finish()
                                return
                            }
                            val challenge: Challenge = response.challenge
                            // The default toolbar color is set again for every challenge, so a
                            // white background left by an earlier transparent navbar does not
                            // carry over.
                            supportActionBar?.setBackgroundDrawable(ContextCompat.getDrawable(activity,
                                R.color.remedy_toolbar))
                            // With a navbar, its title, icon, transparency and back setting are
                            // applied; without one, only barTitle is used as the title.
                            challenge.navbar?.let { navbar ->
                                setActionBarTitle(navbar.title)
                                navbar.icon?.let {
                                    // The icon is kept on the activity even when it has no name,
                                    // but the menu is rebuilt only when there is a name and an
                                    // action bar.
                                    navbarIcon = it
                                    if (it.name != null && supportActionBar != null) {
                                        invalidateOptionsMenu()
                                    }
                                }
                                // A null transparent flag is treated as not transparent.
                                if (navbar.transparent == true) {
                                    supportActionBar?.let {
                                        it.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                                        it.elevation = 0f
                                    }
                                }
                                // Only a non-null hideBackAction changes the up arrow; true hides
                                // it, false shows it.
                                navbar.hideBackAction?.let { hideAction ->
                                    supportActionBar?.setDisplayHomeAsUpEnabled(!hideAction)
                                }
                            }
                                ?: run {
                                    setActionBarTitle(challenge.barTitle)
                                }

                            val trackId = response.challenge.trackId
                            // challengeId is a fixed string, so the screen name used in tracking
                            // below is always "challenge".
                            challengeId = "challenge"
                            val requestParams = buildRequestParams(trackId)
                            // The cast assumes buildRequestParams returns a LinkedHashMap of
                            // strings; any other map type throws ClassCastException.
                            @Suppress("UNCHECKED_CAST")
                            val trackingParams = requestParams as LinkedHashMap<String, String>
                            trackingData = trackingParams
                            val screenName = challengeId
                            if (screenName != null) {
                                val appName = RemedyTracker.INSTANCE.flowName
                                val trackBuilder: TrackBuilder =
                                    MelidataCore.newViewTrack("/$appName/$screenName".lowercase(Locale.getDefault()))
                                trackBuilder.withApplicationContext(appName.lowercase(Locale.getDefault()))
                                trackBuilder.withData(requestParams)
                                trackBuilder.send()
                                val pageAppName = RemedyTracker.INSTANCE.flowName
                                // Page path is built but the analytics call takes no arguments
                                (if (trackingParams["id"] == null) "/$pageAppName/$screenName/"
                                else "/$pageAppName/${screenName}_${trackingParams["id"]}/")
                                    .uppercase(Locale.getDefault())
                                GATracker.assertInstance()
                            }

                            // The key ends with a colon as written; a null trackId is stored as an
                            // empty string.
                            KycPreferences.getInstance(activity).putString(
                                "KYC_CURRENT_CHALLENGE_ID:",
                                response.challenge.trackId.orEmpty()
                            )
                            // The announcement goes out only while accessibility is enabled; with
                            // a null barTitle the event is still sent, with no text.
                            if (accessibilityManager.isEnabled) {
                                val accessibilityEvent: AccessibilityEvent = AccessibilityEvent.obtain()
                                accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                                response.challenge.barTitle?.let { barTitle ->
                                    accessibilityEvent.text.add(barTitle)
                                }
                                accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
                            }
                            mMainViewModel.lastAction = response.challenge.trackId
                            trackEvent("CHALLENGE/START")
                            // Both identity verification types are matched ignoring case.
                            var isInputVerification = false
                            if ("iv".equals(challenge.type, true) || "iv_selfie".equals(challenge.type, true)) {
                                isInputVerification = true
                            }
                            // Redirect and verification types are detected ignoring case, but the
                            // when below matches the remaining types exactly, so a type such as
                            // "Option" throws AssertionError and ends the app.
                            if (!"redirect".equals(challenge.type, true) && !isInputVerification) {
                                val fragment: Fragment = when (challenge.type) {
                                    "option" ->
                                        if (challenge.action != null) {
                                            // An option challenge that carries an action gets the
                                            // KYC variant; without an action the plain options
                                            // screen is used.
                                            KycOptionsFragment()
                                        } else {
                                            OptionsFragment()
                                        }
                                    "list" -> {
                                        var action: Action? = challenge.action
                                        // A list with an action whose type is anything but
                                        // "expandable" (ignoring case) uses the KYC list; a null
                                        // action or an expandable one uses the plain list.
                                        if (action != null && !action.type.equals("expandable", true)) {
                                            KycOptionsListFragment()
                                        } else OptionsListFragment()
                                    }
                                    "upload_file" -> UploadFileFragment()
                                    "manual_input_list" -> ManualInputFragment()
                                    "input_list_form" -> InputListFormFragment()
                                    "group_list" -> GroupListFragment()
                                    "multi_list" -> MultiListFragment()
                                    "input_form" -> InputFormFragment()
                                    "tyc" -> ReviewAndConfirmFragment()
                                    "terms_and_conditions_v2" -> TycFragment()
                                    "review_data" -> ReviewDataFragment()
                                    "review_info" -> ReviewInfoFragment()
                                    "card_list" -> CardListChallengeFragment()
                                    "blank_modal" -> BlankModalFragment()
                                    "option_ranked" -> OptionRankedFragment()
                                    "empty" -> EmptyChallengeFragment()
                                    "blocker" -> BlockerFragment()
                                    "multiple_options" -> MultipleOptionsFragment()

                                    "ou_options" -> OUOptionsFragment()
                                    "ou_options_list" -> OUStoreSelectorFragment()
                                    "ou_addresses" -> OUAddressesFragment()
                                    "ou_review" -> OUReviewFragment()
                                    "ou_single_input" -> OUSingleInputFragment()
                                    "ou_single_dropdown" -> OUSearchableFragment()
                                    "ou_multi_input" -> OUMultiInputFragment()
                                    "ou_logo" -> OULogoFragment()
                                    "ou_user_identification" -> OUUserIdentificationFragment()
                                    "ou_store" -> OUStoreFragment()
                                    "ou_business_schedule" -> OUSchedulerFragment()

                                    else -> throw AssertionError("The challenge type ${challenge.type} is not being handled")
                                }
                                // showFragment receives whatever fragment currently holds the
                                // shared tag, which is null for the first challenge, before the
                                // new fragment is added under that same tag.
                                showFragment(supportFragmentManager.findFragmentByTag("ChallengeActivity"))
                                // The transaction uses add, not replace, so the earlier fragment
                                // stays in the manager.
                                supportFragmentManager.beginTransaction()
                                    .add(R.id.remedy_activity_challenge_frame, fragment,
                                        "ChallengeActivity")
                                    .commit()
                                showMainView()
                                // Returning here means the flow status and deeplink handling below
                                // apply only to redirect and verification types.
                                return
                            }

                            // Redirect and identity validation challenges leave this screen
                            showFragment(supportFragmentManager.findFragmentByTag("ChallengeActivity"))
                            // A null action leaves both the congrats callback and the deeplink
                            // below null.
                            val action: Action? = response.challenge.action
                            // The status must be exactly "success". The cached repository is dropped
                            // only on this path.
                            if ("success" == response.flowStatus) {
                                // Clearing the shared repository instance makes later users create
                                // a new one after the flow reports success.
                                ChallengeRepository.instance = null
                                // The congrats check comes before shouldSetResult, so when both
                                // hold, only the congrats screen opens.
                                if (KycPreferences.getInstance(activity).kycData.isCongrats) {
                                    val callback: String? = action?.link
                                    val congratsIntent: Intent =
                                        SafeIntent(activity, Uri.parse(getString(R.string.kyc_congrats_deeplink)))
                                    congratsIntent.putExtra("EXTRA_DEEPLINK_CALLBACK", callback)
                                    startActivity(congratsIntent)
                                    // Passing 0 for both animations switches off the transition
                                    // into the congrats screen.
                                    overridePendingTransition(0, 0)
                                    finish()
                                    return
                                }
                                if (LocalDataSource.getInstance(activity).shouldSetResult()) {
                                    val kycIntent: Intent = SafeIntent(activity, Uri.parse(getString(R.string.kyc_deeplink)))
                                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the
                                    // target activity and removes the activities above it, instead
                                    // of stacking a new copy.
                                    kycIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    kycIntent.putExtra("EXTRA_SET_RESULT", true)
                                    startActivity(kycIntent)
                                    finish()
                                    return
                                }
                                // landing_status is "finish" only when the status is exactly
                                // "success" and neither redirect above was taken; every other
                                // status writes "back".
                                LocalDataSource.getInstance(activity).putString("landing_status", "finish")
                            } else {
                                LocalDataSource.getInstance(activity).putString("landing_status", "back")
                            }
                            val actionViewModel: ActionViewModel =
                                ViewModelProvider(activity).get(ActionViewModel::class.java)
                            var link: String? = action?.link
                            // Only verification links are rewritten; a redirect challenge's link
                            // is passed on unchanged.
                            if (isInputVerification && link != null) {
                                // Outside debug mode the mode is empty, which matches none of the
                                // mock checks below, so no mock flags are added.
                                val debugMode: String = if (isDebugMode()) {
                                    DebugModePreferences.getInstance(applicationContext).getMode()
                                } else {
                                    ""
                                }
                                val actionLink: String? = action?.link
                                val kycData: KycData = KycPreferences.getInstance(activity).kycData
                                val kycFlowId: String? = KycPreferences.getInstance(activity).sessionId
                                val actionUri: Uri = Uri.parse(actionLink)
                                // The query is cleared and rebuilt: every parameter except
                                // redirect_deeplink, process_id, initiative and callback is copied
                                // back. For example, a=1&process_id=9&b=2 becomes a=1&b=2. A name
                                // that appears twice is copied once, with its first value.
                                val linkBuilder: Uri.Builder = Uri.parse(actionUri.toString()).buildUpon().clearQuery()
                                for (name in actionUri.queryParameterNames) {
                                    if (!name.equals("redirect_deeplink", true) && !name.equals("process_id", true)
                                        && !name.equals("initiative", true) && !name.equals("callback", true)
                                    ) {
                                        linkBuilder.appendQueryParameter(name, actionUri.getQueryParameter(name))
                                    }
                                }
                                // Mock mode adds mocked_flow=true; either compliant mode adds
                                // mocked_challenge=true instead.
                                if ("mock".equals(debugMode, true)) {
                                    linkBuilder.appendQueryParameter("mocked_flow", true.toString())
                                }
                                if ("iv_compliant_sandbox".equals(debugMode, true)
                                    || "iv_compliant_production".equals(debugMode, true)
                                ) {
                                    linkBuilder.appendQueryParameter("mocked_challenge", true.toString())
                                }
                                // A link without redirect_deeplink gets none.
                                actionUri.getQueryParameter("redirect_deeplink")?.let { redirect ->
                                    val redirectBuilder: Uri.Builder = Uri.parse(redirect).buildUpon()
                                    kycData.callback?.let { callback ->
                                        redirectBuilder.appendQueryParameter("callback", callback)
                                    }
                                    if (!kycFlowId.isNullOrBlank()) {
                                        redirectBuilder.appendQueryParameter("kyc_flow_id", kycFlowId)
                                    }
                                    linkBuilder.appendQueryParameter("redirect_deeplink", redirectBuilder.build().toString())
                                }
                                // link is replaced only on this path; the DeeplinkData below
                                // otherwise gets the action's link as it came.
                                link = linkBuilder.build().toString()
                            }
                            val deeplinkData: DeeplinkData = DeeplinkData(action?.type, link)
                            // The deeplink is marked as pending and auto-open before
                            // ActionViewModel receives it.
                            deeplinkData.isPending = true
                            deeplinkData.autoOpen = true
                            actionViewModel.onLinkOpened(Linkable(deeplinkData))
                        }
                        is Failure -> {
                            // The error is shown before tracking, so the user sees it whatever the
                            // tracking outcome.
                            trackEvent("CHALLENGE/FAIL")
                            showError(value.error)
                            val context = applicationContext
                            val error: ErrorResponse = value.error
                            val data = HashMap<String, Any?>()
                            data["kyc_flow_id"] = KycPreferences.getInstance(context).sessionId
                            val path: String
                            // "network" maps to CONNECTION_ERROR with no verbose field. "service",
                            // "timeout" and "parsing" map to "ERROR/" plus the type as received,
                            // so "Timeout" gives "ERROR/Timeout". Any other type, including null,
                            // gives "ERROR". Both error paths add the lowercased error text as
                            // verbose.
                            if ("network".equals(error.type, true)) {
                                path = "CONNECTION_ERROR"
                            } else if (!"service".equals(error.type, true) && !"timeout".equals(error.type, true)
                                && !"parsing".equals(error.type, true)
                            ) {
                                data["verbose"] = error.toString().lowercase(Locale.getDefault())
                                path = "ERROR"
                            } else {
                                path = "ERROR/" + error.type
                                data["verbose"] = error.toString().lowercase(Locale.getDefault())
                            }
                            RemedyTracker.INSTANCE.track(path, null, data)
                        }
                        else -> {
                            // Any value that is neither Success nor Failure, including null, is
                            // treated as loading.
                            showLoading()
                        }
                    }
                }
            }
            5 -> {
                // Null values are ignored, so setting selectedValue back to null below does not
                // send a second answer; a non-null value must be a String.
                value?.let {
                    with(activity) {
                        showLoading()
                        trackEvent("CHALLENGE/SEND")
                        // The single answer is sent together with the id and type of the challenge
                        // stored by case 4.
                        mMainViewModel.sendChallenge(ChallengeBody(mMainViewModel.challengeLiveData.value?.challenge?.id,
                            it as String,
                            mMainViewModel.challengeLiveData.value?.challenge?.type))
                        // Clearing the source stops the same answer from being delivered again
                        // when the stream is observed once more.
                        mMainViewModel.selectedValue.value = null
                    }
                }
            }
            6 -> {
                // The list is cast without checking its elements and sent through the
                // multiple-answer call; a null value is skipped.
                value?.let {
                    with(activity) {
                        showLoading()
                        trackEvent("CHALLENGE/SEND")
                        @Suppress("UNCHECKED_CAST")
                        mMainViewModel.sendChallengeMultiple(ChallengeMultipleBody(mMainViewModel.challengeLiveData.value?.challenge?.id,
                            mMainViewModel.challengeLiveData.value?.challenge?.type,
                            it as List<Nothing>))
                        // valueList is reset so that the same list is not sent again.
                        mMainViewModel.valueList.value = null
                    }
                }
            }
            else -> {
                // Indexes above 6 and negative ones send a list through sendChallenge wrapped in
                // ChallengeListOfMultipleBody, then clear challengeMultipleResult.
                value?.let {
                    with(activity) {
                        showLoading()
                        trackEvent("CHALLENGE/SEND")
                        @Suppress("UNCHECKED_CAST")
                        mMainViewModel.sendChallenge(ChallengeListOfMultipleBody(mMainViewModel.challengeLiveData.value?.challenge?.id,
                            mMainViewModel.challengeLiveData.value?.challenge?.type,
                            it as List<Nothing>))
                        mMainViewModel.challengeMultipleResult.value = null
                    }
                }
            }
        }
    }

}
