/*
 * Hosts a subclass layout inside a shared frame that holds a spinner, an error view and a main
 * view, and switches between those three states. During onCreate it sets up the shared network
 * service providers and looks up the views. In initBehaviours it attaches tracking and registers
 * the action bar and navigation behaviours. handleLinkable sends each Linkable by its type through
 * launchLinkIntent, which applies task flags and falls back to the remedy home deep link when no
 * activity matches. onStart reads melidataBehaviourConfiguration, which is assigned only in
 * initBehaviours, so initBehaviours must run first or the lateinit access throws.
 */
package com.quanerex.android.remedy.core.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarController
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.WeakBehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.errorhandler.ErrorScreenListener
import com.quanerex.android.errorhandler.ErrorViewUtils
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.core.utils.MelidataBehaviourConfiguration
import com.quanerex.android.remedy.core.utils.ScreenNameTracking
import com.quanerex.android.remedy.data.source.LocalDataSource
import com.quanerex.android.remedy.data.source.remote.services.OuService
import com.quanerex.android.remedy.data.source.remote.services.RemedyService
import com.quanerex.android.remedy.utils.DebugModePreferences
import com.quanerex.android.remedy.utils.KycPreferences
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.ui.widgets.MeliSpinner
import java.util.Locale

abstract class BaseMvvmActivity : AbstractActivity(), ErrorScreenListener {

    /**
     * Assigned in onCreate after setContentView, so calling showLoading, showError or showMainView
     * before then throws.
     */
    lateinit var mMeliSpinner: MeliSpinner

    lateinit var mErrorView: FrameLayout

    lateinit var mMainView: FrameLayout

    /**
     * Created in initBehaviours from screenName and trackMode, and given the current extras on
     * every onStart.
     */
    lateinit var melidataBehaviourConfiguration: MelidataBehaviourConfiguration

    /**
     * A value of 0 means no child layout is inflated into the main view.
     */
    abstract val layoutId: Int

    /**
     * When null, trackLinkEvent sends an empty context.
     */
    abstract val screenName: String?

    open val extras: Map<String, Any?>
        get() = HashMap()

    open val trackMode: TrackMode
        get() = TrackMode.NORMAL

    /**
     * Sets the title only while the bar is showing, and a null title becomes an empty string.
     */
    fun setActionBarTitle(title: String?) {
        supportActionBar?.let {
            if (it.isShowing) {
                it.title = title ?: ""
            }
        }
    }

    /**
     * The flow name is switched to "REMEDY" only when stored KYC data exists and its flow type is
     * "remedy" in any case. Otherwise the current flow name is left as it is.
     */
    fun updateTrackingSource() {
        if (KycPreferences.getInstance(this).contains("KYC_DATA:") && KycPreferences.getInstance(this)
                .kycData.flowType.equals("remedy", ignoreCase = true)
        ) {
            if (RemedyTracker.INSTANCE.flowName != "REMEDY") {
                RemedyTracker.INSTANCE.flowName = "REMEDY"
            }
        }
    }

    /**
     * If the runner debug flag is on, the error response is also returned to the caller as the
     * extra_error result and the activity finishes right after the error view is drawn.
     */
    fun showError(response: ErrorResponse) {
        hideActionBar()
        mMeliSpinner.visibility = View.GONE

        mMainView.visibility = View.GONE
        mErrorView.visibility = View.VISIBLE
        ErrorViewUtils.addErrorView(response.screenStatus, mErrorView, this)

        if (DebugModePreferences.getInstance(applicationContext).isRunnerEnabled()) {
            val output = Intent().putExtra("extra_error", response)
            setResult(666, output)
            finish()
        }
    }

    /**
     * Also hides the action bar, while showMainView never shows it again.
     */
    fun showLoading() {
        hideActionBar()
        mMeliSpinner.visibility = View.VISIBLE
        mMainView.visibility = View.GONE
        mErrorView.visibility = View.GONE
    }

    fun showMainView() {
        mMeliSpinner.visibility = View.GONE
        mMainView.visibility = View.VISIBLE
        mErrorView.visibility = View.GONE
    }

    /**
     * The status bar style changes only when the bar was actually showing, so repeated calls do
     * nothing.
     */
    fun hideActionBar() {
        supportActionBar?.apply {
            if (this.isShowing) {
                this.hide()
                LoginUtils.setStatusBarStyle(
                    this@BaseMvvmActivity,
                    R.color.ui_components_android_color_primary_dark,
                    false
                )
            }
        }
    }

    /**
     * Runs in a fixed order: flags, start, transition override, finish. overridePendingTransition
     * only affects the transition that was just started, so it must come after startActivity.
     */
    fun launchLinkIntent(intent: Intent, linkable: Linkable) {
        if (linkable.flags != 0) {
            intent.addFlags(linkable.flags)
        }

        if (linkable.clearStack) {
            // Plain assignment replaces every flag, including any linkable.flags added above. For
            // example, SINGLE_TOP plus clearStack ends up as only CLEAR_TASK|NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            // Links into the remedy home also start on a fresh task
            val hasFlow = intent.data?.toString()?.startsWith(getString(R.string.remedy_deep_link_home))?.let {
                it
            } ?: false
            // The check reads the intent's data URI, so an intent without data never matches and
            // keeps its flags.
            if (hasFlow) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        try {
            startActivity(intent)
        } catch (activityNotFound: ActivityNotFoundException) {
            RemedyTracker.INSTANCE.trackError(
                this,
                "${ActivityNotFoundException::class.java.simpleName} ${intent.data}"
            )
            // When no activity handles the link, the error is tracked and the user is sent to the
            // remedy home deep link.
            startActivity(SafeIntent(this, Uri.parse(getString(R.string.remedy_deep_link_home))))
        }

        if (linkable.noAnimation) {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }

        if (linkable.finishCurrent) {
            finish()
        }
    }

    /**
     * An unknown type opens nothing and is only tracked as an error.
     */
    fun handleLinkable(linkable: Linkable) {
        when (linkable.type) {
            "deeplink" -> {
                // Uses deepLinkUri when present, otherwise parses the raw link string.
                val intent = SafeIntent(this, linkable.deepLinkUri ?: Uri.parse(linkable.link))
                launchLinkIntent(intent, linkable)
            }
            "url" -> {
                val url = linkable.link
                trackLinkEvent("URL_EXTERNAL", url)
                val intent = KycWebViewActivity.newIntent(
                    this, url, linkable.webViewTitle, linkable.webViewExtra
                )
                launchLinkIntent(intent, linkable)
            }
            "external" -> {
                var url = linkable.link
                trackLinkEvent("BROWSER_EXTERNAL", url)
                url = if (!url.startsWith("https://") && !url.startsWith("http://")) {
                    "http://$url"
                } else {
                    url
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                launchLinkIntent(intent, linkable)
            }
            "exit" -> {
                // Calls back handling first and then finish, so the activity closes even if back
                // handling does not close it.
                onBackPressed()
                finish()
            }
            else -> RemedyTracker.INSTANCE.trackError(this, "Invalid Action type: ${linkable.type}")
        }
    }

    fun trackLinkEvent(eventName: String, url: String) {
        // Lowercased with the default locale. A null screen name gives an empty context.
        val locationShort = screenName?.lowercase(Locale.getDefault()) ?: ""
        val data = mapOf("url" to url, "context" to locationShort)
        RemedyTracker.INSTANCE.track(eventName, null, data)
    }

    /**
     * Final so subclasses cannot skip the wiring. The melidata and analytics behaviours are
     * configured only if the manager already holds them. The action bar, with a BACK item, and the
     * navigation behaviour are always registered.
     */
    final override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        melidataBehaviourConfiguration = MelidataBehaviourConfiguration(screenName, trackMode)
        val manager = behaviourRegistry as BehaviourManager

        (manager.findBehaviour(com.quanerex.android.melidata.behaviour.MelidataBehaviour::class.java) as com.quanerex.android.melidata.behaviour.MelidataBehaviour?)?.let { melidataBehaviour ->
            melidataBehaviour.configuration = melidataBehaviourConfiguration
        }

        // analytics
        (manager.findBehaviour(com.quanerex.android.analytics.AnalyticsBehaviour::class.java) as com.quanerex.android.analytics.AnalyticsBehaviour?)?.let { analyticsBehaviour ->
            analyticsBehaviour.trackable = ScreenNameTracking(screenName, emptyMap<String, Any>())
        }

        // no session behaviour
        getBehaviour(SessionLessComponent::class.java)?.onSessionLess()

        // actionbar behaviour
        manager.register(
            com.quanerex.android.action.bar.normal.ActionBarBehaviour(
                NormalActionBarConfig()
                    .withItem(ActionBarItem.forName("BACK")) as NormalActionBarConfig
            )
        )

        // navigation behaviour
        manager.register(NavigationBehaviour.create())
    }

    /**
     * The debug behaviour is registered before super.onCreate, so it is in place when the base
     * activity sets itself up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (isDebugMode()) {
            (asWeakBehaviours() as WeakBehaviourManager?)?.register(DebugModeBehaviour(null))
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.remedy_activity_base)

        // The challenge and core services are built only while their provider's service is null,
        // so later activities reuse the first instance. The remote and local providers are
        // initialized again on every onCreate.
        NetworkingUtils.challengeServiceProvider.run {
            if (service == null) {
                val builder = RestClient.newBuilder("https://api.payments.example/remedy-engine-middle-end/").apply {
                    initialize(this, applicationContext)
                }
                service = builder.create(RemedyService::class.java)
            }
        }
        NetworkingUtils.remoteServiceProvider.initialize(
            applicationContext, "https://api.shop.example/kyc-middle-end/"
        )
        NetworkingUtils.coreServiceProvider.run {
            if (service == null) {
                val builder = RestClient.newBuilder("https://api.payments.example/").apply {
                    initialize(this, applicationContext)
                }
                service = builder.create(OuService::class.java)
            }
        }
        NetworkingUtils.localServiceProvider.initialize(
            applicationContext, "https://api.shop.example/kyc-middle-end/"
        )
        mMainView = this.findViewById(R.id.remedy_main_view)
        if (layoutId != 0) {
            // Inflating with a null parent means the layout_* attributes on the child's root are
            // not applied when it is added to the main view.
            val childView = this.layoutInflater.inflate(layoutId, null)
            mMainView.addView(childView)
        }

        mMeliSpinner = this.findViewById(R.id.remedy_meli_spinner_view)
        mErrorView = this.findViewById(R.id.remedy_error_view)

        // Asks navigation for back style and the action bar for a BACK item. Both calls are
        // skipped when the behaviour is absent.
        getBehaviour(NavigationComponent::class.java)?.onNavigationEvent(NavigationComponent.Style.BACK)
        getBehaviour(ActionBarController::class.java)?.setItem(ActionBarItem.forName("BACK"))
        // Clears the activity title so the window starts with an empty title.
        title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home/up button records "back" as the landing status. Other items go straight to
        // the superclass.
        if (item.itemId == android.R.id.home) {
            LocalDataSource.getInstance(this).landingStatus = "back"
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        updateTrackingSource()
    }

    /**
     * Final so the tracking flow name and extras are always refreshed before super.onStart. The
     * default extras getter returns a new empty map each time.
     */
    public final override fun onStart() {
        updateTrackingSource()
        melidataBehaviourConfiguration.setExtras(extras)
        super.onStart()
    }

    fun isDebugMode(): Boolean {
        // The flag is computed once and stored, and later calls read the stored value. For
        // example, a package ending in ".debug" stores true and "com.app" stores false.
        if (!DebugModePreferences.getInstance(applicationContext).contains("debug_is_enaled")) {
            val debugModeEnabled: Boolean = applicationContext.packageName.endsWith(".debug") ||
                    applicationContext.packageName.endsWith(".testapp")
            DebugModePreferences.getInstance(applicationContext)
                .putBoolean("debug_is_enaled", debugModeEnabled)
        }
        return DebugModePreferences.getInstance(applicationContext).getBoolean("debug_is_enaled")
    }

    fun isMainViewVisible(): Boolean {
        return mMainView.visibility == View.VISIBLE
    }
}
