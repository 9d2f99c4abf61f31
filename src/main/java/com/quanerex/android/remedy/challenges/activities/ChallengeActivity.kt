/*
 * Hosts a KYC challenge flow. On creation it wires an ActionViewModel and a MainViewModel to
 * numbered observers, building MainViewModel through a factory seeded with the stored KYC data,
 * then either resumes pending identity-verification data read from preferences or requests a new
 * challenge. The current challenge fragment lives under the tag "ChallengeActivity", and activity
 * results and back presses are routed to it by that tag. A toolbar help item is driven by
 * navbarIcon: with helper entries it expands a bottom sheet listing them, otherwise it opens the
 * icon's link. Tracking reads the flow id and initiative from KycPreferences, and retries resend
 * whichever request body the view model last kept.
 */
package com.quanerex.android.remedy.challenges.activities

import androidx.lifecycle.ViewModelProvider

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.tortadex.driver.R
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.list.type.AndesListType
import com.quanerex.android.andesui.list.utils.AndesListCallbacks
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.remedy.challenges.fragments.MultiListFragment
import com.quanerex.android.remedy.core.activities.BaseMvvmActivity
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.data.source.LocalDataSource
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.NavbarIcon
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.models.IVData
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseFragment
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment
import com.quanerex.android.remedy.unified_onboarding.core.pending_result.PendingResultHolder
import com.quanerex.android.remedy.utils.KycPreferences

class ChallengeActivity : BaseMvvmActivity(), AndesListCallbacks {

    /**
     * Assigned in onCreate; tracking, retry and back handling read it without a check, so they
     * must not run before onCreate.
     */
    lateinit var mMainViewModel: MainViewModel
    lateinit var accessibilityManager: AccessibilityManager

    /**
     * While null, the help item stays hidden, and the bottom sheet list reports zero items.
     */
    var navbarIcon: NavbarIcon? = null

    /**
     * Added to the container in onCreate, collapsed and gone; it is made visible only when the
     * menu finds helper entries.
     */
    lateinit var andesBottomSheet: AndesBottomSheet

    /**
     * Returned as this screen's tracking extras.
     */
    var trackingData: Map<String, Any?> = LinkedHashMap()

    override val layoutId: Int
        get() = R.layout.remedy_activity_challenge

    /**
     * The screen name follows challengeId, so it is null until an id is assigned.
     */
    override val screenName: String?
        get() = challengeId

    var challengeId: String? = null

    /**
     * Builds tracking parameters for a challenge id. kyc_flow_id is always put, even when null.
     * With flowType "remedy" the initiative goes under process_id. Any other flow type puts it
     * under initiative, plus configuration_token when that is present. For example, flowType
     * "remedy" and initiative "x" give id, kyc_flow_id and process_id=x, with callback added only
     * when it is non-null.
     */
    fun buildRequestParams(id: String?): MutableMap<String, String?> {
        val params = mutableMapOf<String, String?>("id" to id)
        params["kyc_flow_id"] = KycPreferences.getInstance(this).sessionId
        val kycData = KycPreferences.getInstance(this).kycData
        if ("remedy" == kycData.flowType) {
            params["process_id"] = kycData.initiative
        } else {
            params["initiative"] = kycData.initiative
            if (kycData.configurationToken != null) params["configuration_token"] =
                    kycData.configurationToken
        }
        if (kycData.callback != null) params["callback"] = kycData.callback
        // transaction_id is added only when this call returns null and a non-empty transaction id
        // is stored.
        if (com.facebook.imagepipeline.nativecode.c.K() == null &&
                !KycPreferences.getInstance(this).storedTransactionId.isNullOrEmpty()) {
            params["transaction_id"] =
                    KycPreferences.getInstance(this).storedTransactionId
        }
        return params
    }

    /**
     * The home deep link, matched ignoring case, is tracked as PROFILE and launched directly as a
     * home link. Every other action becomes a Linkable built from its type and link, with its
     * label as the path.
     */
    fun handleAction(action: Action) {
        if (getString(R.string.remedy_deep_link_home).equals(action.link, true)) {
            RemedyTracker.INSTANCE.track("PROFILE", null, null as Map<*, *>?)
            val uri = Uri.parse(getString(R.string.remedy_deep_link_home))
            val deeplinkData = DeeplinkData(uri).also { it.isHomeLink = true }
            Linkable(deeplinkData).also {
                launchLinkIntent(SafeIntent(this, uri), it)
            }
        } else {
            handleLinkable(Linkable(DeeplinkData(action.type, action.link).also { it.path = action.label }))
        }
    }

    /**
     * Takes the last challenge's fragment off before the next one is added under the same tag. A
     * null fragment is ignored, so lookups by tag that find nothing can be passed straight in.
     */
    fun showFragment(fragment: Fragment?) {
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun trackEvent(eventName: String) {
        // Falls back to "unknown" when no last action has been recorded.
        val requestParams = buildRequestParams(mMainViewModel.lastAction ?: "unknown")
        RemedyTracker.INSTANCE.track(eventName, null, requestParams)
    }

    fun trackChallengeTap(componentValue: String?, link: String?) {
        // The challenge id defaults to an empty string. The link is added only when it is
        // non-empty, so a tap without a link carries just id, initiative, flow id and component.
        val id = KycPreferences.getInstance(this).getString("KYC_CURRENT_CHALLENGE_ID:") ?: ""
        val params = mutableMapOf(
            "id" to id,
            "initiative" to KycPreferences.getInstance(this).kycData.initiative,
            "kyc_flow_id" to KycPreferences.getInstance(this).sessionId,
            "component" to componentValue
        )
        if (link.isNullOrEmpty().not()) params["link"] = link

        RemedyTracker.INSTANCE.track("CHALLENGE/TAP", null, params)
    }

    override fun onRetry() {
        showLoading()
        trackEvent("CHALLENGE/RETRY")
        // Checked in this order, so when both bodies are kept the multiple one is resent. With
        // neither body, the challenge is requested from scratch.
        when {
            mMainViewModel.challengeMultipleBody != null -> {
                mMainViewModel.sendChallengeMultiple(mMainViewModel.challengeMultipleBody!!)
            }
            mMainViewModel.challengeBody != null -> {
                mMainViewModel.sendChallenge(mMainViewModel.challengeBody!!)
            }
            else -> {
                mMainViewModel.requestChallenge()
            }
        }
    }

    override val trackMode: TrackMode
        get() = TrackMode.NORMAL

    override val extras: Map<String, Any?>
        get() {
            return trackingData
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When no fragment is tagged "ChallengeActivity" yet, the result is stored in
        // PendingResultHolder instead of being dropped.
        val currentFragment = supportFragmentManager.findFragmentByTag("ChallengeActivity")
        if (currentFragment == null) {
            PendingResultHolder.INSTANCE.result = com.google.zxing.common.MergedScrollChangeListener(requestCode, resultCode, data)
        } else {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentByTag("ChallengeActivity")
        val type =
                mMainViewModel.challengeLiveData.value?.challenge?.type
                        ?: ""
        // For a multi_list challenge, a back press steps the list back while its adapter count is
        // not 1. Only at count 1, or for other types, does the activity record "back" and close.
        // The cast requires the tagged fragment to be a MultiListFragment whenever the type is
        // multi_list.
        if (type.equals("multi_list", true)) {
            val multiListFragment = currentFragment as MultiListFragment
            if (multiListFragment.adapter.count != 1) {
                multiListFragment.goToPreviousStep()
                return
            }
        }
        LocalDataSource.getInstance(this).landingStatus = "back"
        // Only onboarding middle fragments get a back event tracked before the activity closes.
        if (currentFragment is OUMiddleBaseFragment<*>) {
            currentFragment.trackEvent(OnboardingDataSource.backEvent())
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoading()

        andesBottomSheet =
                AndesBottomSheet(this).apply {
                    layoutParams =
                            CoordinatorLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    state = AndesBottomSheetState.COLLAPSED
                    visibility = View.GONE
                }

        findViewById<ConstraintLayout>(R.id.challenge_activity_container)
            .addView(andesBottomSheet)

        // After recreation the fragment manager may still hold fragments under these tags. They
        // are removed so the freshly requested challenge does not stack on top of them.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            showFragment(supportFragmentManager.findFragmentByTag("ChallengeActivity"))
            showFragment(supportFragmentManager.findFragmentByTag("dialog_form"))
            showFragment(supportFragmentManager.findFragmentByTag("search_dialog"))
        }
        val kycData = KycPreferences.getInstance(this).kycData
        // kycData is set on the factory before MainViewModel is requested from it.
        val viewModelFactory = ViewModelFactory().apply { initialProperty = kycData }
        // ActionViewModel comes from the default provider, while MainViewModel below needs the
        // factory carrying kycData.
        val actionViewModel = ViewModelProvider(this).get(ActionViewModel::class.java)
        actionViewModel.actions.observe(this, ChallengeActivityObserver(this, 0))
        actionViewModel.results.observe(this, ChallengeActivityObserver(this, 1))

        accessibilityManager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager

        mMainViewModel =
                ViewModelProvider(viewModelStore, viewModelFactory).get(MainViewModel::class.java)
        mMainViewModel.ivResultLiveData.observe(this, ChallengeActivityObserver(this, 2))
        mMainViewModel.linkableLiveData.observe(this, ChallengeActivityObserver(this, 3))
        mMainViewModel.resultLiveData.observe(this, ChallengeActivityObserver(this, 4))
        mMainViewModel.selectedValue.observe(this, ChallengeActivityObserver(this, 5))
        mMainViewModel.valueList.observe(this, ChallengeActivityObserver(this, 6))
        mMainViewModel.challengeMultipleResult.observe(this, ChallengeActivityObserver(this, 7))
        // Pending verification data is stored as JSON; when nothing is stored, a default IVData is
        // used.
        val ivDataString = KycPreferences.getInstance(this).getString("IV_DATA:")
        val ivData =
                if (ivDataString == null) IVData()
                else Gson().fromJson(ivDataString, IVData::class.java)
        if (ivData.isPending) {
            // lastAction is set before tracking so that CHALLENGE/SEND carries the verified
            // challenge id. A failed verification sends a blocker body with "iv_fail" instead of
            // the id.
            mMainViewModel.lastAction = ivData.challengeId
            trackEvent("CHALLENGE/SEND")
            if (ivData.isFailed) {
                mMainViewModel.sendChallenge(ChallengeBody("blocker", null, "iv_fail"))
            } else {
                mMainViewModel.sendIVChallenge(ChallengeBody(mMainViewModel.lastAction, null, null))
            }
            // Removing the stored data makes a later creation request a fresh challenge instead of
            // resending this result.
            KycPreferences.getInstance(this).remove("IV_DATA:")
        } else {
            mMainViewModel.requestChallenge()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.remedy_toolbar_menu, menu)

        menu?.let {
            it.findItem(R.id.toolbar_help)?.apply {
                // The item is visible when the icon has a non-empty link, or, lacking one, when it
                // has helper entries. For example, an empty link with an empty helper list hides
                // it.
                val isVisible = navbarIcon?.link.isNullOrEmpty().let { l ->
                    if (l) navbarIcon?.helper?.isNotEmpty() == true
                    else true
                }
                setVisible(isVisible)

                if (!navbarIcon?.name.isNullOrEmpty()) {
                    // The drawable is looked up by name with "_dynamic" appended, so the name
                    // "help" resolves to remedy_ic_help_dynamic in this package's drawables.
                    val drawableNameWithoutDynamic = "remedy_ic_${navbarIcon?.name}"
                    icon = resources.getDrawable(
                            resources.getIdentifier("${drawableNameWithoutDynamic}_dynamic", "drawable", packageName),
                            this@ChallengeActivity.theme)

                    if (navbarIcon?.helper?.isNotEmpty() == true) {
                        // This activity is the list's delegate, so rows come from
                        // navbarIcon.helper through getItemCount, createListItem and onItemClick.
                        AndesList(this@ChallengeActivity, AndesListViewItemSize.MEDIUM, AndesListType.SIMPLE).apply {
                            delegate = this@ChallengeActivity
                            andesBottomSheet.content = this
                            andesBottomSheet.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toolbar_help -> {
                val helpList = navbarIcon?.helper ?: mutableListOf()
                val link = navbarIcon?.link
                // With helper entries, a tap expands the bottom sheet. Without them, the link
                // opens as a url, and nothing opens when the link is empty as well.
                if (helpList.isEmpty()) {
                    if (!link.isNullOrEmpty()) {
                        trackChallengeTap("helper_icon", link)
                        handleLinkable(Linkable(DeeplinkData("url", link)))
                    }
                } else {
                    trackChallengeTap("helper_icon", null)
                    andesBottomSheet.expand()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(list: AndesList, position: Int) {
        // The sheet collapses first, so an entry with an empty link only closes it.
        andesBottomSheet.collapse()
        val link = navbarIcon?.helper?.get(position)?.link ?: ""
        if (link.isNotEmpty()) {
            trackChallengeTap("helper_bottom_sheet_link", link)
            handleLinkable(Linkable(DeeplinkData("url", link)))
        }
    }

    override fun createListItem(list: AndesList, holder: View, position: Int): com.quanerex.android.andesui.list.a {
        // Each row shows the helper text at that position, or an empty title when it is missing.
        val title = navbarIcon?.helper?.get(position)?.text ?: ""
        return com.quanerex.android.andesui.list.c(this, title)
    }

    override fun getItemCount(andesList: AndesList): Int = navbarIcon?.helper?.size ?: 0

    companion object {
        internal const val DEFAULT_STATE: Int = 0
    }
}
