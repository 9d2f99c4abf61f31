/*
 * Shows a web page for a KYC flow in a hosted web view. Pages whose address contains the
 * kyc_deeplink string, and which the webkit config allows overriding, are opened as activities
 * instead. onCreate reads the url, title and modal flag from the extras set by newIntent or from
 * the launching uri. It rewrites them as query parameters on intent.data before the parent's
 * onCreate runs. A url the config does not allow is also sent to a Custom Tab. The modal flag
 * picks the enter and exit animations in onCreate and close.
 */
package com.quanerex.android.remedy.core.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.mlwebkit.landing.WebkitLandingActivity
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManager
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.core.utils.MelidataBehaviourConfiguration
import com.quanerex.android.remedy.core.utils.ScreenNameTracking

class KycWebViewActivity : WebkitLandingActivity() {

    companion object {
        /** Opens [url] in this screen, with [title] in its bar, as a modal when [isModal]. */
        @JvmStatic
        fun newIntent(context: Context, url: String, title: String?, isModal: Boolean): Intent =
            Intent(context, KycWebViewActivity::class.java)
                .putExtra("extra_param_url", url)
                .putExtra("extra_param_bar_title", title)
                .putExtra("extra_param_is_modal", isModal)
    }

    private var isModal = false

    /**
     * When a deeplink matches, a new activity is started with SINGLE_TOP and CLEAR_TOP, so a
     * running instance of the target is reused and the screens above it are closed. Returning true
     * stops the web view from loading the url itself.
     */
    override fun shouldOverrideUrlLoading(webviewComponent: WebViewComponent, url: String): Boolean {
        val kycUri = Uri.parse(url)
        var overridden = false
        if (isKycDeeplink(kycUri)) {
            val intent = SafeIntent(this, kycUri)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overridden = true
        } else {
            overridden = super.shouldOverrideUrlLoading(webviewComponent, url)
        }
        return overridden
    }

    /**
     * True only for a non-null uri that the config manager allows overriding and whose full text
     * contains the kyc_deeplink string anywhere, so a match inside a query parameter also counts.
     */
    private fun isKycDeeplink(uri: Uri?): Boolean {
        return if (uri != null) {
            WebViewConfigManager.shouldOverrideUrl(uri, applicationContext) && (uri.toString().contains(getString(R.string.kyc_deeplink)))
        } else false
    }

    /**
     * Uses the same deeplink check as page loads. Other requests go to routeUri or
     * handleUrlLegacy, chosen by a feature flag, not to the parent's version of this method.
     */
    override fun shouldInterceptRequest(webView: WebViewComponent, uriOptions: UriOptions): Boolean {
        val kycUri = uriOptions.uri
        var overrided = false
        if (isKycDeeplink(kycUri)) {
            val intent = SafeIntent(this, kycUri)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overrided = true
        } else {
            overrided = if (featureChecker.isLoadingUrlHandlerV2Enabled(this)) {
                routeUri(uriOptions.uri)
            } else {
                handleUrlLegacy(uriOptions.uri)
            }
        }
        return overrided
    }

    /**
     * The modal exit animation is set right after finish, so it replaces the default transition
     * for this close.
     */
    override fun close() {
        finish()
        if (isModal) {
            overridePendingTransition(R.anim.remedy_trans_no_move, R.anim.remedy_trans_slide_up_out)
        }
    }

    /**
     * Either lookup can return null, and then that configuration is skipped. The screen is marked
     * session-less before the BACK action bar and navigation behaviours are added.
     */
    override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        super.initBehaviours(behaviourRegistry)

        val behaviourManager = behaviourRegistry as BehaviourManager
        val melidataBehaviour = behaviourManager.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?
        melidataBehaviour?.configuration = MelidataBehaviourConfiguration(null, TrackMode.NORMAL)

        val analyticsBehaviour = behaviourManager.findBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?
        analyticsBehaviour?.trackable = ScreenNameTracking(null, mutableMapOf<String, Any>())

        getBehaviour(SessionLessComponent::class.java)?.onSessionLess()
        behaviourManager.register(
            ActionBarBehaviour(NormalActionBarConfig().withItem(ActionBarItem.forName("BACK")) as NormalActionBarConfig)
        )
        behaviourManager.register(NavigationBehaviour.create())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val dataUri = intent.data
        // One source is enough: is_modal=true on the launching uri or the boolean extra set by
        // newIntent.
        isModal = (dataUri != null && dataUri.getBooleanQueryParameter("is_modal", false))
                || intent.getBooleanExtra("extra_param_is_modal", false)

        setTitle("")

        // Applies only when launched through newIntent. The original data uri, with its is_modal
        // flag, is replaced by one holding only query parameters, for example
        // url=U&title=T&use_web_title=false, plus back_action=close&back_style=cross when modal.
        val url = intent.getStringExtra("extra_param_url")
        if (url != null) {
            intent.data = Uri.Builder()
                .appendQueryParameter("url", url)
                .apply {
                    val barTitle = intent.getStringExtra("extra_param_bar_title")
                    if (barTitle != null) {
                        appendQueryParameter("title", barTitle)
                        appendQueryParameter("use_web_title", "false")
                    }

                    if (isModal) {
                        appendQueryParameter("back_action", "close")
                        appendQueryParameter("back_style", "cross")
                    }
                }.build()
        }

        if (isModal) {
            overridePendingTransition(R.anim.remedy_trans_slide_up_in, R.anim.remedy_trans_no_move)
        }

        // Runs after intent.data has been rebuilt, so the parent reads the new parameters.
        super.onCreate(savedInstanceState)

        try {
            val uri = intent.data?.getQueryParameter("url")
            var uriUrl: Uri? = null
            if(!uri.isNullOrEmpty()){
                uriUrl = Uri.parse(uri)
            }
            // A missing or empty url parameter leaves uriUrl null and skips this. A url the config
            // manager does not allow opens in a Custom Tab with the primary toolbar colour, and
            // this screen stays open behind it.
            if (uriUrl != null && !WebViewConfigManager.isAllowedUrl(uriUrl)) {
                CustomTabsIntent.Builder()
                    .apply {
                        setToolbarColor(ContextCompat.getColor(this@KycWebViewActivity, R.color.ui_components_primary_color))
                    }
                    .run {
                        build().launchUrl(this@KycWebViewActivity, uriUrl)
                    }
            }
        } catch (e: ActivityNotFoundException) {
            // No app could handle the Custom Tab. The failure is only tracked, with the current
            // data uri added to the message.
            RemedyTracker.INSTANCE.trackError(this, ActivityNotFoundException::class.java.simpleName + " " + intent.data)
        }
    }

}
