/*
 * Hosts a web page in a WebViewComponent and, for each navigation, decides whether the page loads
 * in place or goes to another screen, an external browser or a custom tab. onCreate either
 * forwards the deeplink to a separate webview2 landing and finishes, or reads query parameters and
 * saved state (back action, title, bar colour, attachment, refresh mode, authentication flags) and
 * then loads the URL from the "url" parameter. The activity is the component's delegate, so page,
 * error, JavaScript and permission callbacks come back here. Those callbacks drive the shared
 * fields hasError, closeAction and backStyle, which control the error view, the spinner and back
 * handling. authHelper and the view fields must be set in onCreate before loadUrl or loadPage run,
 * and onSaveInstanceState writes the keys that the restore helpers read back.
 */
package com.quanerex.android.mlwebkit.landing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import androidx.constraintlayout.widget.ScreenHelpers
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.action.bar.ActionBarController
import com.quanerex.android.action.bar.base.SupportToolbar
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.analytics.AnalyticsWebAppInterface
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.MelidataWebAppInterface
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.melidata.storage.MelidataStorageManager
import com.quanerex.android.mlwebkit.deeplinks.DeeplinkTask
import com.quanerex.android.mlwebkit.di.WebKitInjector
import com.quanerex.android.mlwebkit.landing.animations.FadeInController
import com.quanerex.android.mlwebkit.landing.animations.FadeInTarget
import com.quanerex.android.mlwebkit.landing.behaviours.WebkitVisibilityBehaviour
import com.quanerex.android.mlwebkit.landing.config.RefreshController
import com.quanerex.android.mlwebkit.landing.helper.LandingCustomTabs
import com.quanerex.android.mlwebkit.landing.helper.RequirementFlags
import com.quanerex.android.mlwebkit.landing.injectors.commands.CommandRegistry
import com.quanerex.android.mlwebkit.landing.injectors.interpreter.NavigationIconApplier
import com.quanerex.android.mlwebkit.landing.injectors.tracing.NoOpTracer
import com.quanerex.android.mlwebkit.landing.injectors.tracing.Tracer
import com.quanerex.android.mlwebkit.landing.injectors.tracing.WebviewMetricsTracker
import com.quanerex.android.mlwebkit.landing.injectors.tracking.LoadingTimeTracker
import com.quanerex.android.mlwebkit.landing.injectors.tracking.LoadingTimeTracker.LoadingStatus
import com.quanerex.android.mlwebkit.landing.interfaces.LandingCallback
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.mlwebkit.security.InternalAppChecker
import com.quanerex.android.mlwebkit.security.PackageManagerResolver
import com.quanerex.android.mlwebkit.security.LoadingUrlHandler
import com.quanerex.android.mlwebkit.security.featurechecker.WebKitFeatureChecker
import com.quanerex.android.mlwebkit.tracking.LandingErrorTracker
import com.quanerex.android.mlwebkit.util.CoroutineListRunner
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManager
import com.quanerex.android.mlwebkit.webkitcomponent.commands.PermissionsCallback
import com.quanerex.android.mlwebkit.webkitcomponent.events.Subscription
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.Strategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.GuardedStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceLogger
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceTracker
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ToolbarElevation
import com.quanerex.android.ui.widgets.ErrorView
import com.quanerex.android.ui.widgets.MeliSpinner

import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import kotlinx.coroutines.cancel

/**
 * Implements the callback interfaces of the web view component, the landing, the fade-in
 * controller and the swipe-refresh layout, so each of them delivers its events to this one
 * activity.
 */
@java.lang.Deprecated
open class WebkitLandingActivity : AbstractActivity(), WebViewEventListener, WebViewHost, LandingCallback, FadeInTarget, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound in onCreate after the layout is set. Every error display reuses this one view, so its
     * title, image and button show whichever path configured it last.
     */
    private lateinit var errorView: ErrorView
    /**
     * Created in onCreate, either before or after the webkit v2 check depending on the
     * internal-deeplinks flag; in both cases intent.data is then reassigned from its u().
     */
    var deeplinkHandler: com.google.maps.android.clustering.algo.d? = null
    /**
     * Comes from MelidataStorageManager on a fresh start or from "current_d2id" after a restore,
     * and is passed to the web view through setD2idMode.
     */
    private var deviceId: String? = null

    /**
     * performNavigationAction normalises it to "close", "back" or "menu"; onBackPressed branches
     * on it, and null falls to the default back behaviour.
     */
    private var closeAction: String? = null
    /**
     * Null until the first setNavigationType call, which uses that null to choose between
     * registering a new ActionBarBehaviour and updating the existing controller.
     */
    private var backStyle: String? = null
    /**
     * Holds the colour as hex digits without the leading '#'. It is kept even when parsing fails,
     * so it is still saved under "current_color".
     */
    var barColor: String? = null
    /**
     * Written only through setActionBarTitle; onRefresh re-applies it after a reload.
     */
    var actionBarTitle: String? = null
        private set
    /**
     * Only an exact true enables attachments on the web view; null and false both disable them.
     */
    var attachment: Boolean? = false
    /**
     * Built around the swipe layout in onCreate, and holds the mode that is saved as
     * "current_refresh_mode".
     */
    lateinit var refreshConfig: RefreshController

    val backStyleHelper: MergedKycValidator = MergedKycValidator()

    /**
     * Created in onCreate and again in loadPage if still null, and saved and restored with the
     * instance state. onDestroy unsubscribes the Subscription entries found in its b field.
     */
    var mapClusterer: com.google.maps.android.clustering.algo.d? = null

    /**
     * Built in onCreate over securityChecker; routeUri asks it to classify each URI.
     */
    private lateinit var urlHandler: LoadingUrlHandler

    /**
     * Backed by the package manager. handleUrlLegacy uses it to check that an ACTION_VIEW intent
     * has an internal handler before starting it.
     */
    private lateinit var securityChecker: InternalAppChecker

    /**
     * Request code used by startActivity2. onActivityResult does not filter on it and publishes
     * every result.
     */
    private val RC_CREATE_APP_ACCOUNT = 1010

    /**
     * Created only when a non-empty URL is known: in onCreate on a fresh start, otherwise in
     * onStart. Some paths therefore check isInitialized before using it.
     */
    private lateinit var customTabs: LandingCustomTabs

    /**
     * Runs the initialisation steps when the new-initialisation flag is on; its scope is cancelled
     * in onDestroy.
     */
    val initializer = CoroutineListRunner()

    /**
     * Created in onCreate and subscribed to "login_finish". callWithCallback stores the JavaScript
     * callback on it, and onDestroy unsubscribes and clears it.
     */
    @JvmField var loginFinishListener: LandingLoginListener? = null

    /**
     * Declared above performanceTracer and governanceTrace because their initialisers call it, and
     * Kotlin runs property initialisers in declaration order.
     */
    val featureChecker: WebKitFeatureChecker = WebKitInjector.getFeatureChecker()
    /**
     * Set by initAuthHelper. loadUrl, loadPage, getTraceId and setSubtitle all read it, so it must
     * be initialised before the first load.
     */
    private lateinit var authHelper: RequirementFlags
    /**
     * Checks whether the webkit v2 landing can open a deeplink's version before onCreate redirects
     * there.
     */
    val deeplinkValidator = RemediesViewUtils()

    /**
     * Null until onCreate binds it from the layout and registers this activity as its delegate.
     */
    internal var webViewComponent: WebViewComponent? = null

    private var spinner: MeliSpinner? = null

    /**
     * The URL being shown. loadUrl sets it, a restore reads it from "current_url", and loadPage
     * rewrites it when normalising through java.net.URL.
     */
    private var currentUrl: String? = null

    /**
     * Raised by showErrorView. onPageFinished consumes it by showing the error view once and
     * clearing it; onFadeReady reads it without clearing.
     */
    private var hasError = false

    /**
     * Set by onRefresh so that the next onFadeReady keeps the stored title instead of the page
     * title; onFadeReady clears it.
     */
    private var titleFromWeb: Boolean = false
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private var observableTracker: io.reactivex.internal.operators.observable.b? = null

    /**
     * Held between requestPermissions2 and onRequestPermissionsResult, and cleared in onDestroy.
     */
    private var permissionsCallback: PermissionsCallback? = null

    /**
     * Nulled in onDestroy, after which setTrackingUrl, startTrackingLoad and trackLoadingStatus do
     * nothing.
     */
    private var loadingTimeTracker: LoadingTimeTracker? = LoadingTimeTracker()

    /**
     * Chosen once at construction: the metrics tracker when web view performance is enabled,
     * otherwise a NoOpTracer.
     */
    private var performanceTracer: Tracer? =
        if (featureChecker.isWebViewPerformanceEnabled(this)) WebviewMetricsTracker() else NoOpTracer()

    var animations: FadeInController? = null

    /**
     * Taken from the injector's lazy value and cast, so the injector must provide a
     * LandingErrorTracker there.
     */
    private val webkitTracking: LandingErrorTracker = WebKitInjector.errorTrackingLazy.value as LandingErrorTracker

    /**
     * A TraceTracker only when governance is enabled; onJavascriptCall reports only in that case.
     */
    private var governanceTrace: TraceLogger? =
        if (featureChecker.isWebViewGobernanceEnabled(this)) TraceTracker() else retrofit2.a()

    var meliDataTracker: MelidataCore = MelidataCore.INSTANCE

    /**
     * Ends the landing with the given result code and intent, in the same way as finishWithResult.
     */
    override fun startActivityForResult2(resultCode: Int, intent: Intent?) {
        setResult(resultCode, intent)
        finish()
    }

    /**
     * Unknown types fall back to "arrow", and the string is mapped to an action bar action; for
     * example "cross" becomes CLOSE and "foo" becomes BACK.
     */
    override fun setNavigationType(type: String) {
        val backStyle = if (listOf("arrow", "none", "menu", "cross").contains(type)) type else "arrow"
        val actionBarAction = when (backStyle) {
            "menu" -> ActionBarComponent.Action.NAVIGATION
            "none" -> ActionBarComponent.Action.NONE
            "arrow" -> ActionBarComponent.Action.BACK
            "cross" -> ActionBarComponent.Action.CLOSE
            else -> ActionBarComponent.Action.BACK
        }
        // Round-trips the enum through its name, which yields the same constant.
        val action = ActionBarComponent.Action.valueOf(actionBarAction.name)

        // The first call registers the behaviour with the action already set; later calls only
        // change the action on the registered controller.
        if (this.backStyle == null) {
            asWeakBehaviours()?.register(
                ActionBarBehaviour(NormalActionBarConfig().withAction(action) as NormalActionBarConfig)
            )
        } else {
            getActionBarController()?.setAction(action)
        }

        this.backStyle = backStyle

        // Menu style needs both fields at "menu". Starting from closeAction "back",
        // setNavigationType("menu") first stores backStyle, then ensureMenuStyle calls
        // performNavigationAction("menu"). That sets closeAction and calls ensureMenuStyle again,
        // which now finds both set and returns.
        if ("menu" == this.backStyle) {
            ensureMenuStyle()
        }
    }

    /**
     * Forwards every activity result to "activity_for_result_topic". The bundle is empty unless
     * the returned intent carries a data URI; in that case it holds the request code, the result
     * code and that URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bundle = Bundle()
        if (data != null && data.data != null) {
            bundle.putInt("request_code", requestCode)
            bundle.putInt("result_code", resultCode)
            bundle.putParcelable("data", data.data)
        }
        EventDispatcher.publish("activity_for_result_topic", bundle)
    }

    /**
     * Starts the intent for a result under RC_CREATE_APP_ACCOUNT, so its outcome reaches
     * onActivityResult.
     */
    override fun startActivity2(intent: Intent) {
        startActivityForResult(intent, RC_CREATE_APP_ACCOUNT)
    }

    /**
     * Passes the value to authHelper.parseMode, so authHelper must already be initialised.
     */
    override fun setSubtitle(url: String) {
        authHelper.parseMode(url)
    }

    /**
     * Starts the given intent as is, without wrapping it in a chooser here.
     */
    override fun startChooser(intent: Intent) {
        startActivity(intent)
    }

    /**
     * After a restore, onCreate does not build customTabs, so it is created here when a URL is
     * known; the listener is set again on every start.
     */
    override fun onStart() {
        super.onStart()
        if (!TextUtils.isEmpty(currentUrl)) {
            if (!this::customTabs.isInitialized) {
                customTabs = LandingCustomTabs(
                    com.google.firebase.perf.logging.b(),
                    com.google.mlkit.common.internal.model.KindHolder(27),
                    this,
                    currentUrl!!
                )
            }
            customTabs.setListener(DeeplinkTask(this, 1))
        }
    }

    /**
     * Adds the launching deeplink under "melidata-tracking-deeplink" to map payloads, so the
     * command receives it along with the page's data.
     */
    override fun onJavascriptCall(webViewComponent: WebViewComponent, method: String, data: Any?, jsCallback: ResultCallback) {
        if (data is Map<*, *> && intent.data != null) {
            (data as MutableMap<String, Any>)["melidata-tracking-deeplink"] = intent.data!!.toString()
        }

        // The registry picks a strategy by JavaScript method name, and GuardedStrategy wraps it
        // before it handles the call with this activity and the callback.
        val commandStrategy: Strategy = CommandRegistry.createCommand(method)
        val command = GuardedStrategy(commandStrategy, 1)
        command.handle(this, data, jsCallback)

        if (governanceTrace != null && governanceTrace is TraceTracker) {
            val url = Uri.parse(intent.data!!.getQueryParameter("url"))
            val urlKey = url?.let {
                "${it.host}${it.path}"
            }
            (governanceTrace as TraceTracker).report(data, method, urlKey, queryParamNames, this.packageManager, intent.data?.let {
                WebViewConfigManager.shouldOverrideUrl(it, this)
            } ?: false)
        }
    }

    /**
     * Stores the JavaScript callback on the login listener before loading, because loadUrl may
     * launch login when authentication is required; onCreate creates loginFinishListener
     * beforehand.
     */
    override fun callWithCallback(url: String, jsCallback: ResultCallback) {
        loginFinishListener!!.webViewCallback = jsCallback
        loadUrl(url)
    }

    /**
     * Returns a trace id only when the URL is non-null, WebViewConfigManager allows it and
     * authHelper permits credentials. In every other case it returns null and the page loads
     * without one.
     */
    fun getTraceId(url: String?): String? {
        if (url != null &&
                WebViewConfigManager.isAllowedUrl(Uri.parse(url)) &&
                authHelper.credentialsAllowed) {
            return com.facebook.imagepipeline.nativecode.c.y()
        }
        return null
    }

    override fun close() {
        finish()
    }

    override fun setTitle2(title: String) {
        setActionBarTitle(title)
    }

    /**
     * An empty item means one step back, or finishing when there is no history. Digits name an
     * absolute history index: with currentIndex 4, "1" gives steps 3 and goBackOrForward(-3). An
     * index beyond currentIndex, or a jump the WebView cannot make, finishes the activity. Any
     * other non-empty text does nothing, and a digit string too large for Int makes
     * Integer.valueOf throw NumberFormatException.
     */
    override fun setScreen(item: String?) {
        if (TextUtils.isEmpty(item)) {
            if (webViewComponent!!.canGoBack()) {
                webViewComponent!!.goBack()
            } else {
                finish()
            }
        } else {
            if (TextUtils.isDigitsOnly(item)) {
                val screen = Integer.valueOf(item)
                if (screen > webViewComponent!!.navigationHistory!!.currentIndex) {
                    finish()
                    return
                }
                val steps = webViewComponent!!.navigationHistory!!.currentIndex - screen
                val web: WebView? = webViewComponent!!.webView
                if (web != null && web.canGoBackOrForward(-steps)) {
                    webViewComponent!!.goBackOrForward(-steps)
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Stores the title before showing it, so onSaveInstanceState saves what is displayed;
     * supportActionBar must exist.
     */
    fun setActionBarTitle(title: String?) {
        this.actionBarTitle = title
        supportActionBar!!.title = this.actionBarTitle
    }

    /**
     * The colour arrives without '#', so "FF5500" becomes "#FF5500". If Color.parseColor rejects
     * the value, the old background stays but barColor keeps the new text. Elevation is reapplied
     * even when the colour is empty.
     */
    override fun setBackgroundColor(color: String) {
        if (!TextUtils.isEmpty(color)) {
            barColor = color
            try {
                supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#" + color)))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        applyToolbarElevation()
    }

    /**
     * Despite its name, replaces the web view with the error view and a login button that calls
     * launchLogin.
     */
    override fun hideLoading() {
        webViewComponent!!.setVisibility(View.GONE)
        errorView.setVisibility(View.VISIBLE)
        errorView.setTitle(R.string.landing_error_title)
        errorView.setSubtitle(R.string.landing_error_subtitle)
        errorView.setImage(R.drawable.landing_error_view, baseContext.getString(R.string.landing_error_title))
        errorView.setButton(R.string.landing_login_button) { launchLogin() }
    }

    override fun getActionBarController(): ActionBarController? {
        return getBehaviour(ActionBarController::class.java)
    }

    /**
     * Every instance gets the visibility and navigation behaviours. The ScreenHelpers landing
     * behaviours are added only when the runtime class is exactly this one and not a subclass.
     */
    override fun initBehaviours(registry: BehaviourRegistry) {
        val manager = registry as BehaviourManager
        manager.register(WebkitVisibilityBehaviour())
        manager.register(NavigationBehaviour.create())

        if (isExactActivityClass()) {
            ScreenHelpers.registerLandingBehaviours(registry)
        }
    }

    /**
     * Acts only when "toolbar_elevation" is present: "none" picks NONE_DP and any other value
     * picks DEFAULT_DP. The dp value is multiplied by the system density, so 4 dp at density 2.0
     * becomes 8 px. It is applied to the custom toolbar if the controller's view is one, otherwise
     * to the support action bar.
     */
    fun applyToolbarElevation() {
        if (intent.data != null && intent.data!!.getQueryParameter("toolbar_elevation") != null) {
            val _parameter = intent.data!!.getQueryParameter("toolbar_elevation")
            val result: Float = if ("none" == _parameter) {
                ToolbarElevation.NONE_DP.toFloat()
            } else {
                ToolbarElevation.DEFAULT_DP.toFloat()
            }
            val actionBarController = getActionBarController()

            if (actionBarController?.view is SupportToolbar) {
                (actionBarController.view as SupportToolbar).elevation = result * Resources.getSystem().displayMetrics.density
            } else if (supportActionBar != null) {
                supportActionBar!!.elevation = result * Resources.getSystem().displayMetrics.density
            }
        }
    }

    /**
     * Registers the MelidataCallback and AnalyticsCallback JavaScript interfaces, only for the
     * exact class and not for subclasses.
     */
    fun setupMelidataInterfaces() {
        if (isExactActivityClass()) {
            val melidataWebAppInterface = MelidataWebAppInterface(applicationContext)
            webViewComponent!!.addJsInterface(melidataWebAppInterface, "MelidataCallback")
            val analyticsWebAppInterface = AnalyticsWebAppInterface(applicationContext)
            webViewComponent!!.addJsInterface(analyticsWebAppInterface, "AnalyticsCallback")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // With the internal-deeplinks flag on, the deeplink is rewritten before the v2 check, so
        // the redirect decision sees the rewritten URI. Otherwise the rewrite waits until after
        // the check.
        if (featureChecker.isWebkit2InternalDeeplinksEnabled(this)) {
            deeplinkHandler = com.google.maps.android.clustering.algo.d(this, intent.data, featureChecker)
            intent.data = deeplinkHandler!!.u()
        }

        // Snapshot of the possibly rewritten deeplink, used only for the v2 redirect decision.
        val data = intent.data

        // Hand the deeplink over to the webkit v2 landing when it can open it
        if (featureChecker.isWebkitV2Default(this)) {
            // With v2 as the default, a "webview" deeplink goes to v2 unless it names another
            // engine; for example "webkit-engine=1" stays here.
            val webkitEngine = data?.getQueryParameter("webkit-engine")
            if (data?.host == "webview" && (webkitEngine == "2" || webkitEngine == null) &&
                deeplinkValidator.isVersionSupported(applicationContext, data)) {
                redirectToWebview2(savedInstanceState, data!!)
                return
            }
        } else if (featureChecker.isWebkitV2Enabled(this)) {
            // When v2 is only enabled, a deeplink moves only if it asks for engine "2" explicitly.
            // Both paths also need deeplinkValidator to accept the version.
            val webkitEngine = data?.getQueryParameter("webkit-engine")
            if (webkitEngine == "2" && deeplinkValidator.isVersionSupported(applicationContext, data)) {
                redirectToWebview2(savedInstanceState, data!!)
                return
            }
        }

        // Sent only when the landing stays on v1; "not_value" is sent when the "url" parameter is
        // missing.
        TrackBuilder(TrackType.VIEW, "/webkit/usage")
            .withData(
                hashMapOf(
                    "version_webkit" to "v1",
                    "url" to (urlParameter ?: "not_value")
                )
            )
            .send()

        if (!featureChecker.isWebkit2InternalDeeplinksEnabled(this)) {
            deeplinkHandler = com.google.maps.android.clustering.algo.d(this, intent.data, featureChecker)
            intent.data = deeplinkHandler!!.u()
        }
        observableTracker = io.reactivex.internal.operators.observable.b()

        // A "navigation_icon" parameter with any value makes NavigationIconApplier apply its icon.
        // Reflection failures are printed and the screen carries on.
        if (queryParamNames.contains("navigation_icon")) {
            var listener = NavigationIconApplier::class.java
            try {
                val listenerIns = listener.newInstance()
                listenerIns.applyNavigationIcon(this)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }

        }
        if (isExactActivityClass() && featureChecker.isWebViewLandingInjectionEnabled(this)) {
            val params = queryParamNames

            emptyList<Any>().iterator()
                .forEach {
                    (it as NavigationIconApplier).applyNavigationIcon(this@WebkitLandingActivity)
                }
        }
        observableTracker!!.M(asWeakBehaviours(), intent.data)

        // super.onCreate runs after the deeplink rewrite and redirect checks but before
        // setContentView.
        super.onCreate(savedInstanceState)

        // Saved state wins over the "back_style" parameter, and an empty value becomes "arrow". A
        // RuntimeException from this step or from inflating the layout is tracked and replaced by
        // the static error layout. onCreate then returns before any other field is set.
        try {
            var backStyle: String? = null
            if (savedInstanceState != null) {
                backStyle = savedInstanceState.getString("current_back_style")
            } else if (intent.data != null) {
                backStyle = intent.data!!.getQueryParameter("back_style")
            }
            setNavigationType(if (TextUtils.isEmpty(backStyle)) "arrow" else backStyle.toString())
            setContentView(R.layout.landing_activity_webkit_landing)
        } catch (exception: RuntimeException) {
            webkitTracking.trackLoadError(this, intent.data, exception)
            setContentView(R.layout.landing_activity_webkit_landing_error)

            val view: ErrorView = findViewById(R.id.landing_error_view)
            view.setTitle(R.string.landing_error_title)
            view.setSubtitle(R.string.landing_error_subtitle)
            view.setImage(R.drawable.landing_error_view, baseContext.getString(R.string.landing_error_title))
            return
        }

        // A fresh start takes the "url" query parameter. A restore takes the saved "current_url",
        // which may differ after in-page loads.
        currentUrl = if (savedInstanceState == null) {
            urlParameter
        } else {
            savedInstanceState.getString("current_url")
        }

        securityChecker = InternalAppChecker(PackageManagerResolver(packageManager))
        urlHandler = LoadingUrlHandler(securityChecker)

        errorView = findViewById(R.id.landing_error_view)
        webViewComponent = findViewById(R.id.landing_web_view)
        swipeRefresh = findViewById(R.id.landing_swipe_refresh_layout)
        spinner = findViewById(R.id.landing_spinner)
        // Makes this activity receive the component's page, error and JavaScript callbacks.
        webViewComponent!!.setDelegate(this)
        refreshConfig = RefreshController(swipeRefresh)
        loginFinishListener = LandingLoginListener(this)
        animations = FadeInController(this)
        this.mapClusterer = com.google.maps.android.clustering.algo.d(webViewComponent)

        // Both branches run the same eleven steps in the same order; with the flag on they go
        // through initializer as a list of lambdas. initAuthHelper comes last but still precedes
        // loadUrl, which reads authHelper.
        if (featureChecker.isNewInitializationEnabled(this)) {
            initializer.resolveBlocking(
                listOf<() -> Unit>(
                    { EventDispatcher.subscribe("login_finish", loginFinishListener!!) },
                    { setupMelidataInterfaces() },
                    { restoreBackAction(savedInstanceState) },
                    { restoreDeviceId(savedInstanceState) },
                    { restoreTitle(savedInstanceState) },
                    { restoreBarColor(savedInstanceState) },
                    { refreshConfig.loadRefreshMode(savedInstanceState, intent.data) },
                    { restoreAttachment(savedInstanceState) },
                    { updateLoadingSpinner() },
                    { applyToolbarElevation() },
                    { initAuthHelper() }
                )
            )

            // On a fresh start an empty URL is reported instead of loaded; otherwise customTabs is
            // built and bound to the lifecycle before the first load. On a restore, the web view
            // and mapClusterer recover from the bundle instead.
            if (savedInstanceState == null) {
                if (TextUtils.isEmpty(currentUrl)) {
                    showErrorView(false, currentUrl)
                    reportEmptyUrl()
                } else {
                    this.customTabs = LandingCustomTabs(
                        com.google.firebase.perf.logging.b(),
                        com.google.mlkit.common.internal.model.KindHolder(27),
                        this,
                        currentUrl!!
                    )
                    this.lifecycle.addObserver(this.customTabs)
                    loadUrl(currentUrl!!)
                }
            } else {
                this.webViewComponent!!.restoreState(savedInstanceState)
                this.mapClusterer!!.v(savedInstanceState)
            }
        } else {
            EventDispatcher.subscribe("login_finish", loginFinishListener!!)
            setupMelidataInterfaces()
            restoreBackAction(savedInstanceState)
            restoreDeviceId(savedInstanceState)
            restoreTitle(savedInstanceState)
            restoreBarColor(savedInstanceState)
            refreshConfig.loadRefreshMode(savedInstanceState, intent.data)
            restoreAttachment(savedInstanceState)
            updateLoadingSpinner()
            applyToolbarElevation()
            initAuthHelper()

            if (savedInstanceState == null) {
                if (TextUtils.isEmpty(currentUrl)) {
                    showErrorView(false, currentUrl)
                    reportEmptyUrl()
                } else {
                    this.customTabs = LandingCustomTabs(
                        com.google.firebase.perf.logging.b(),
                        com.google.mlkit.common.internal.model.KindHolder(27),
                        this,
                        currentUrl!!
                    )
                    this.lifecycle.addObserver(this.customTabs)
                    loadUrl(currentUrl!!)
                }
            } else {
                this.webViewComponent!!.restoreState(savedInstanceState)
                this.mapClusterer!!.v(savedInstanceState)
            }
        }
    }

    fun redirectToWebview2(savedInstanceState: Bundle?, data: Uri) {
        val uri = Uri.parse(data.toString()).buildUpon().authority("webview2")
        if (data.path.isNullOrEmpty()) {
            uri.path("/")
        }

        val intent2 = SafeIntent(this, uri.build())
        val referrer = callingActivity
        if (referrer != null) {
            intent2.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        }
        startActivity(intent2)
        super.onCreate(savedInstanceState)
        finish()
    }

    /**
     * Empty when there is no deeplink or when the URI is not hierarchical, because
     * queryParameterNames throws UnsupportedOperationException for opaque URIs.
     */
    private val queryParamNames: Set<String>
        get() {
            val data = intent.data ?: return Collections.emptySet()
            return try {
                data.queryParameterNames
            } catch (unsupported: UnsupportedOperationException) {
                Collections.emptySet()
            }
        }

    /**
     * Without a deeplink the flags take their defaults; otherwise they come from
     * "authentication_mode" and "authenticate".
     */
    fun initAuthHelper() {
        if (intent.data == null) {
            authHelper = RequirementFlags()
        } else {
            authHelper = RequirementFlags(intent.data!!.getQueryParameter("authentication_mode"), intent.data!!.getQueryParameter("authenticate"))
        }
    }

    /**
     * Spinner visibility follows isOfflineMode.
     */
    fun updateLoadingSpinner() {
        if (isOfflineMode) {
            showSpinner()
        } else {
            hideSpinner()
        }
    }

    /**
     * Saved state wins, then the "attachment" parameter, which defaults to false when absent. With
     * neither, the field keeps its current value.
     */
    fun restoreAttachment(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            attachment = savedInstanceState.getBoolean("current_attachment")
        } else if (intent.data != null) {
            attachment = intent.data!!.getBooleanQueryParameter("attachment", false)
        }
        webViewComponent!!.setAttachment(attachment == true)
    }

    /**
     * Uses the saved "current_title", else the "title" parameter, else null, and applies it at
     * once.
     */
    fun restoreTitle(savedInstanceState: Bundle?) {
        actionBarTitle = if (savedInstanceState != null) {
            savedInstanceState.getString("current_title")
        } else {
            if (intent.data != null) {
                intent.data!!.getQueryParameter("title")
            } else {
                null
            }
        }
        setActionBarTitle(actionBarTitle)
    }

    /**
     * The saved close action wins over "back_action". An empty value becomes "back", and
     * performNavigationAction maps unknown values to "back" as well.
     */
    fun restoreBackAction(savedInstanceState: Bundle?) {
        var closeAction: String? = null
        if (savedInstanceState != null) {
            closeAction = savedInstanceState.getString("current_close_action")
        } else if (intent.data != null) {
            closeAction = intent.data!!.getQueryParameter("back_action")
        }
        this.performNavigationAction(if (TextUtils.isEmpty(closeAction)) "back" else closeAction.toString())
    }

    /**
     * A fresh start reads the stored device id; a restore uses the saved value, which may be null.
     */
    fun restoreDeviceId(savedInstanceState: Bundle?) {
        deviceId = if (savedInstanceState == null) {
            MelidataStorageManager.getDeviceId(this)
        } else {
            savedInstanceState.getString("current_d2id")
        }
        webViewComponent!!.setD2idMode(this.deviceId)
    }

    /**
     * An empty colour leaves the bar untouched and, unlike setBackgroundColor, does not reapply
     * elevation.
     */
    fun restoreBarColor(savedInstanceState: Bundle?) {
        var color: String? = null
        if (savedInstanceState != null) {
            color = savedInstanceState.getString("current_color")
        } else if (intent.data != null) {
            color = intent.data!!.getQueryParameter("bar_color")
        }
        if (!TextUtils.isEmpty(color)) {
            setBackgroundColor(color.toString())
        }
    }

    /**
     * Stores the mode on refreshConfig, then enables refresh on the current web view.
     */
    override fun setPageName(mode: String) {
        refreshConfig.mode = mode
        refreshConfig.enableRefresh(this, webViewComponent!!.webView)
    }

    /**
     * Writes the keys that the restore helpers and onCreate read back; a null attachment is saved
     * as false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("current_close_action", closeAction)
        outState.putString("current_back_style", backStyle)
        outState.putString("current_color", barColor)
        outState.putString("current_title", actionBarTitle)
        outState.putBoolean("current_attachment", attachment ?: false)
        outState.putString("current_url", currentUrl)
        outState.putString("current_d2id", deviceId)

        webViewComponent!!.saveState(outState)
        outState.putString("current_refresh_mode", refreshConfig.mode)
        this.mapClusterer?.x(outState)
    }

    /**
     * Unsubscribes from the dispatcher first. CANCELLED is then sent before loadingTimeTracker is
     * nulled, and endSection runs before the tracer is nulled, because both become no-ops
     * afterwards.
     */
    override fun onDestroy() {
        if (this.loginFinishListener != null) {
            EventDispatcher.unsubscribe("login_finish", this.loginFinishListener!!)
        }
        // The pages' topic listeners hold the web view; they leave the dispatcher with it.
        (this.mapClusterer?.b as? Set<*>)?.filterIsInstance<Subscription>()?.forEach { EventDispatcher.unsubscribe(it.topic, it.listener) }

        trackLoadingStatus(LoadingStatus.CANCELLED)
        loadingTimeTracker = null
        performanceTracer?.endSection()
        performanceTracer = null
        this.loginFinishListener = null
        this.permissionsCallback = null
        governanceTrace = null

        // customTabs exists only if it was built, so removal is guarded by the initialisation
        // check.
        if (this::customTabs.isInitialized) {
            this.lifecycle.removeObserver(this.customTabs)
        }
        this.animations?.cancel()
        // Cancels the runner's scope, so any initialisation work still running is stopped.
        this.initializer.scope.cancel()
        super.onDestroy()
    }

    override fun getWebView() = webViewComponent

    /**
     * The web view is the target of the fade-in animation.
     */
    override fun getAnimationView(): View? = webViewComponent

    override fun getCurrentIndex(): Int = resources.getColor(R.color.andes_white)

    override fun getSubscriptionRegistry(): com.google.maps.android.clustering.algo.d? = mapClusterer

    override fun getContext(): Context = this

    /**
     * Errors count only for allowed URIs. Code -2 is treated as a network failure, which gets the
     * retry button.
     */
    override fun onReceivedHttpError(webViewComponent: WebViewComponent, uri: UriOptions, error: androidx.core.provider.CodeValue) {
        if (uri.allowed) {
            trackLoadingStatus(LoadingStatus.ERROR)
            val errorCode = error.code
            showErrorView(errorCode == -2, "${uri.uri}")
        }
    }

    /**
     * Unlike the HTTP variant, every error counts here, whatever the URL.
     */
    override fun onReceivedError(webViewComponent: WebViewComponent, errorCode: Int, description: String, url: String) {
        trackLoadingStatus(LoadingStatus.ERROR)
        performanceTracer?.logEvent(currentUrl)
        showErrorView(errorCode == -2, url)
    }

    /**
     * False for any subclass, because javaClass gives the runtime class. Subclasses therefore skip
     * landing behaviours, JavaScript interfaces and breadcrumbs.
     */
    fun isExactActivityClass(): Boolean {
        return javaClass.name == WebkitLandingActivity::class.java.name
    }

    /**
     * A clean online load starts the fade-in; an error or offline mode hides the web view instead.
     * A pending error is shown once and the flag cleared, so the next finished page starts clean.
     * The spinner is updated last.
     */
    override fun onPageFinished() {
        if (!hasError && !isOfflineMode) {
            animations!!.start()
        } else {
            webViewComponent!!.setVisibility(View.GONE)
        }
        if (hasError) {
            errorView.setVisibility(View.VISIBLE)
            hasError = false
        } else {
            errorView.setVisibility(View.GONE)
        }
        performanceTracer?.logMetric(currentUrl)
        updateLoadingSpinner()
    }

    /**
     * In offline mode the fade-in starts here. Success also opens a tracing section, sends SUCCESS
     * and stops the refresh indicator.
     */
    fun onLoadSuccess() {
        if (isOfflineMode) {
            animations!!.start()
        }
        performanceTracer?.beginSection(currentUrl)
        trackLoadingStatus(LoadingStatus.SUCCESS)
        refreshConfig.stopRefreshing()
    }

    /**
     * Records the URL first so that loadPage, retries and saved state use it. Login is launched
     * instead of loading when the check call returns false and authentication is required.
     */
    fun loadUrl(url: String) {
        currentUrl = url
        setTrackingUrl(url)
        if (!com.facebook.imagepipeline.nativecode.c.Y() && authHelper.authenticationRequired) {
            launchLogin()
        } else {
            loadPage()
        }
    }

    /**
     * Closes the tracing section and hides the spinner before opening the login deeplink, which
     * receives REGISTRATION_URI as its "registration_uri" extra.
     */
    fun launchLogin() {
        performanceTracer?.endSection()
        hideSpinner()
        val loginIntent = SafeIntent(this, Uri.parse("meli://login"))
        loginIntent.putExtra("registration_uri", REGISTRATION_URI)
        startActivity(loginIntent)
    }

    fun hideSpinner() {
        spinner!!.visibility = View.GONE
    }

    fun showSpinner() {
        spinner!!.visibility = View.VISIBLE
    }

    /**
     * When no activity can open the URL, the crash report records both URLs and the generic error
     * view is shown.
     */
    fun openInCustomTab(uri: Uri) {
        try {
            customTabs.openUrl(uri)
        } catch (e: ActivityNotFoundException) {
            val metadata = HashMap<String, Any?>()
            metadata["Actual URL"] = currentUrl
            metadata["New Uri"] = uri
            CrashReporter.reportWithMetadata(metadata, TrackableException("Application not installed"))
            showErrorView(false, null)
        }
    }

    /**
     * Uses the same routing as shouldOverrideUrlLoading: true means this activity handled the URI,
     * false lets the web view load it.
     */
    override fun shouldInterceptRequest(webViewComponent: WebViewComponent, uri: UriOptions): Boolean {
        val newUri = uri.uri
        return if (featureChecker.isLoadingUrlHandlerV2Enabled(this)) {
            routeUri(newUri)
        } else {
            handleUrlLegacy(newUri)
        }
    }

    /**
     * URIs that the config manager overrides never load in the web view. Host "browser" opens the
     * nested URL externally; any other host starts an internal handler if one exists, else shows
     * an error. Allowed URIs are tracked and return false so the web view loads them. The rest go
     * to a custom tab, or are reported when customTabs was never built.
     */
    fun handleUrlLegacy(newUri: Uri): Boolean {
        val shouldOverrideUrlLoading = WebViewConfigManager.shouldOverrideUrl(newUri, this@WebkitLandingActivity)
        if (shouldOverrideUrlLoading) {
            return if ("browser" == newUri.host) {
                openExternalUrl(newUri)
                true
            } else {
                val intent = Intent(Intent.ACTION_VIEW, newUri)
                if (securityChecker.hasInternalHandler(intent)) {
                    startActivity(intent)
                    true
                } else {
                    showErrorView(false, null)
                    true
                }
            }
        }
        if (WebViewConfigManager.isAllowedUrl(newUri)) {
            setTrackingUrl(newUri.toString())
            startTrackingLoad()
            val uriString = newUri.toString()
            if (isExactActivityClass()) {
                ScreenHelpers.leaveLandingBreadcrumb(this@WebkitLandingActivity, intent.data, uriString)
            }
            return false
        } else {
            if (!this::customTabs.isInitialized) {
                val metadata = HashMap<String, Any?>()
                metadata["Actual URL"] = currentUrl
                metadata["New Uri"] = newUri
                CrashReporter.reportWithMetadata(metadata, TrackableException("customTabs object must not be null"))
                showErrorView(false, null)
                return true
            }
            openInCustomTab(newUri)
            return true
        }
    }

    override fun shouldOverrideUrlLoading(webViewComponent: WebViewComponent, url: String): Boolean {
        val newUri = Uri.parse(url)
        return if (featureChecker.isLoadingUrlHandlerV2Enabled(this)) {
            routeUri(newUri)
        } else {
            handleUrlLegacy(newUri)
        }
    }

    /**
     * Maps each URL type to one outcome. Only AUTHORIZED_WEB_VIEW and any type not listed return
     * false and let the web view load.
     */
    fun routeUri(uri: Uri): Boolean {
        return when (urlHandler.resolveUrlType(uri, this)) {
            LoadingUrlHandler.UrlType.SAME_APP -> {
                startActivity(SafeIntent(this, uri))
                true
            }
            // Unlike SAME_APP, which wraps the URI in SafeIntent, this case starts a plain
            // ACTION_VIEW intent.
            LoadingUrlHandler.UrlType.INTERNAL_APP -> {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                true
            }
            LoadingUrlHandler.UrlType.BROWSER -> {
                openExternalUrl(uri)
                true
            }
            LoadingUrlHandler.UrlType.AUTHORIZED_WEB_VIEW -> {
                setTrackingUrl(uri.toString())
                startTrackingLoad()
                val uriString = uri.toString()
                if (isExactActivityClass()) {
                    ScreenHelpers.leaveLandingBreadcrumb(this@WebkitLandingActivity, intent.data, uriString)
                }
                false
            }
            LoadingUrlHandler.UrlType.UNKNOWN -> {
                openInCustomTab(uri)
                true
            }
            else -> false
        }
    }

    /**
     * A 401 on an allowed URI, when the deeplink carries "native_login" with any value, launches
     * login and stops here. Otherwise every allowed URI shows an error, with -2 marking a network
     * failure; disallowed URIs only log the event.
     */
    override fun onPageCommitted(webViewComponent: WebViewComponent, uriOptions: UriOptions, error: ErrorSnackbar) {
        val statusCode = error.statusCode
        var loginAttempted = false
        if (intent != null && intent.data != null) {
            val nativeLogin = intent.data!!.getQueryParameter("native_login")

            if (uriOptions.allowed && statusCode == 401 && nativeLogin != null) {
                loginAttempted = true
                launchLogin()
            }
        }
        if (loginAttempted) {
            return
        }
        if (uriOptions.allowed) {
            trackLoadingStatus(LoadingStatus.ERROR)
            val hasNoNetwork = statusCode == -2
            showErrorView(hasNoNetwork, "${uriOptions.uri}")
        }

        performanceTracer?.logEvent(currentUrl)
    }

    /**
     * In offline mode the spinner gives way to the web view here. The page title replaces the bar
     * title when "use_web_title" is "true" or absent, but not for any other value such as "false",
     * and not right after onRefresh. titleFromWeb is cleared each time.
     */
    override fun onFadeReady() {
        if (isOfflineMode) {
            hideSpinner()
            webViewComponent!!.setVisibility(View.VISIBLE)
        }
        if (hasError) {
            errorView.setVisibility(View.VISIBLE)
            webViewComponent!!.setVisibility(View.GONE)
        } else {
            errorView.setVisibility(View.GONE)
        }

        val useWebTitle = intent.data != null
                && intent.data!!.getQueryParameter("use_web_title") != null
                && intent.data!!.getQueryParameter("use_web_title") == true.toString()
        val useWebTitleParamNotSet = intent.data == null || intent.data!!.getQueryParameter("use_web_title") == null

        if (!titleFromWeb && (useWebTitle || useWebTitleParamNotSet)) {
            setActionBarTitle(webViewComponent!!.getTitle())
        }
        titleFromWeb = false
    }

    /**
     * Reloads through loadUrl, so the authentication check applies again, and sets titleFromWeb so
     * the next fade keeps the current title. With no URL in the web view, nothing happens.
     */
    override fun onRefresh() {
        val url = webViewComponent!!.webView?.url
        titleFromWeb = true
        if (url != null) {
            loadUrl(url)
            setActionBarTitle(actionBarTitle)
        }
    }

    /**
     * An empty URL, or one the config manager does not allow, shows the error view and tracks an
     * error. When credentials are allowed and the check call returns true, the URL is normalised
     * through java.net.URL, whose constructor rejects an unknown protocol with
     * MalformedURLException.
     */
    override fun loadPage() {
        if (TextUtils.isEmpty(currentUrl)) {
            showErrorView(false, null)
            trackLoadingStatus(LoadingStatus.ERROR)
            reportEmptyUrl()
            return
        }
        if (authHelper.credentialsAllowed && com.facebook.imagepipeline.nativecode.c.Y()) {
            val uri = Uri.parse(currentUrl).buildUpon().build()
            try {
                currentUrl = URL(uri.toString()).toString()
            } catch (e: MalformedURLException) {
                CrashReporter.reportWithContext("landing_url", uri.path, TrackableException("Web content NOT displayed to the user", e))
                showErrorView(false, null)
                trackLoadingStatus(LoadingStatus.ERROR)
                return
            }
        }

        // Hidden before loading so that a previous error does not cover the new page.
        errorView.setVisibility(View.GONE)

        if (WebViewConfigManager.isAllowedUrl(Uri.parse(currentUrl))) {
            val traceId = getTraceId(currentUrl)
            // Tracking starts before the load, so the measured time covers the whole request.
            startTrackingLoad()
            webViewComponent!!.loadUrl(currentUrl!!, traceId)
            if (featureChecker.isRefreshModeEnabled(this)) {
                refreshConfig.enableRefresh(this, webViewComponent!!.webView)
            }
            // Creates mapClusterer if onCreate did not.
            if (mapClusterer == null) {
                mapClusterer = com.google.maps.android.clustering.algo.d(webViewComponent!!)
            }
        } else {
            showErrorView(false, null)
            trackLoadingStatus(LoadingStatus.ERROR)
        }
    }

    private val urlParameter: String?
        get() = if (intent.data != null) {
            intent.data!!.getQueryParameter("url")
        } else null

    /**
     * The network variant needs a non-empty URL because its retry button reloads that URL;
     * otherwise the generic texts are set. In both cases hasError is raised so the following page
     * callbacks keep the error visible, and the web view and spinner are hidden.
     */
    fun showErrorView(networkError: Boolean, url: String?) {
        hasError = true
        if (networkError && !TextUtils.isEmpty(url)) {
            errorView.setTitle(R.string.landing_network_title)
            errorView.setSubtitle(R.string.landing_network_subtitle)
            errorView.setImage(R.drawable.landing_network, baseContext.getString(R.string.landing_error_title))
            errorView.setButton(getString(R.string.landing_error_retry_action)) { _ ->
                loadUrl(url!!)
                errorView.setVisibility(View.GONE)
            }
        } else {
            errorView.setTitle(R.string.landing_error_title)
            errorView.setSubtitle(R.string.landing_error_subtitle)
            errorView.setImage(R.drawable.landing_error_view, baseContext.getString(R.string.landing_error_title))
        }
        errorView.setVisibility(View.VISIBLE)
        webViewComponent!!.setVisibility(View.GONE)
        hideSpinner()
    }

    /**
     * True means the spinner should show. Without "loading_mode", or with "visible", it is true
     * unless a swipe refresh is running. With any other mode it is false on Wi-Fi, on a subtype
     * outside the seven listed, or with no active network; on a listed subtype it follows the
     * swipe state.
     */
    private val isOfflineMode: Boolean
        get() {
            val data = intent.data
            // With a non-visible loading mode the spinner is only shown on slow connections
            if (data != null && data.getQueryParameter("loading_mode") != null &&
                "visible" != data.getQueryParameter("loading_mode")) {
                val conMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val connInfo: NetworkInfo? = conMgr.activeNetworkInfo
                var isSlowConnection = false
                if (connInfo != null) {
                    val connInfoType = connInfo.type
                    val connInfoSubtype = connInfo.subtype
                    val isFastConnection = connInfoType == ConnectivityManager.TYPE_WIFI ||
                        !listOf(7, 2, 4, 1, 0, 16, 11).contains(connInfoSubtype)
                    isSlowConnection = !isFastConnection
                }
                if (!isSlowConnection) {
                    return false
                }
            }
            return !swipeRefresh.isRefreshing
        }

    fun openExternalUrl(uri: Uri) {
        val queryParam = uri.getQueryParameter("url")
        if (TextUtils.isEmpty(queryParam)) {
            showErrorView(false, null)
            reportEmptyUrl()
        } else {
            val externalBrowserUri = Uri.parse(queryParam)
            if (externalBrowserUri != null && externalBrowserUri.scheme != null && externalBrowserUri.scheme!!.startsWith("http")) {
                val browserIntent = Intent(Intent.ACTION_VIEW, externalBrowserUri)
                startActivity(browserIntent)
            }
        }
    }

    fun setTrackingUrl(url: String) {
        if (loadingTimeTracker != null) {
            loadingTimeTracker!!.url = url
        }
    }

    /**
     * Marks a load as pending and stamps the start time used by the next sendTrack.
     */
    fun startTrackingLoad() {
        if (loadingTimeTracker != null) {
            loadingTimeTracker!!.pending = true
            loadingTimeTracker!!.startTime = System.currentTimeMillis()
        }
    }

    fun trackLoadingStatus(status: LoadingStatus) {
        if (loadingTimeTracker != null) {
            loadingTimeTracker!!.sendTrack(status)
        }
    }

    /**
     * Reports the runtime class and, when present, the deeplink.
     */
    fun reportEmptyUrl() {
        val metadata = HashMap<String, String?>()
        metadata["class"] = javaClass.name
        val data = intent.data
        if (data != null) {
            metadata["activity_deeplink"] = data.toString()
        }

        CrashReporter.reportWithMetadata(metadata, TrackableException("An empty url was sent to web kit", MalformedURLException()))
    }

    /**
     * The callback is stored before any request. When every permission is already granted it is
     * answered at once; otherwise the system dialog starts with request code 11, which
     * onRequestPermissionsResult matches.
     */
    override fun requestPermissions2(callback: PermissionsCallback, vararg permissions: String) {
        this.permissionsCallback = callback
        val filteredPermissions = filterUngrantedPermissions(*permissions)
        if (filteredPermissions.isEmpty()) {
            callback.onPermissionsGranted(this)
        } else {
            ActivityCompat.requestPermissions(this, filteredPermissions.toTypedArray(), 11)
        }
    }

    /**
     * Re-checks the permissions with checkSelfPermission instead of reading grantResults. A single
     * permission still missing reports the whole request as not granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 11) {
            val ungrantedPermissions = filterUngrantedPermissions(*permissions)
            if (ungrantedPermissions.isEmpty()) {
                permissionsCallback!!.onPermissionsGranted(this)
            } else {
                permissionsCallback!!.onPermissionsNotGranted(this)
            }
        }
    }

    /**
     * Keeps the input order and any duplicates; an empty input gives an empty list.
     */
    fun filterUngrantedPermissions(vararg permissions: String): List<String> {
        val ungrantedPermissions = ArrayList<String>()
        for (i in permissions.indices) {
            val permission = permissions[i]

            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permission)
            }
        }
        return ungrantedPermissions
    }

    /**
     * Each branch calls back into a setter only when its field differs from "menu", so the mutual
     * recursion ends once both fields are "menu".
     */
    fun ensureMenuStyle() {
        if ("menu" != closeAction) {
            performNavigationAction("menu")
        }
        if ("menu" != backStyle) {
            setNavigationType("menu")
        }
    }

    /**
     * Any value other than "close", "back" or "menu" becomes "back".
     */
    override fun performNavigationAction(closeAction: String) {
        this.closeAction = if (listOf("close", "back", "menu").contains(closeAction)) closeAction else "back"

        if ("menu" == this.closeAction) {
            ensureMenuStyle()
        }
    }

    override fun onBackPressed2() = onBackPressed()

    /**
     * "back" walks the web history first and leaves the screen when no history is left; "close",
     * "menu" and null use the default back handling.
     */
    public override fun onBackPressed() {
        when (closeAction) {
            "close" -> super.onBackPressed()
            "back" -> {
                if (webViewComponent!!.canGoBack()) {
                    webViewComponent!!.goBack()
                } else {
                    super.onBackPressed()
                }
            }
            else -> super.onBackPressed()
        }
    }

    /** Closes the landing, handing [data] back to its caller with [resultCode]. */
    fun finishWithResult(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    companion object {
        /**
         * launchLogin passes this to the login deeplink as its "registration_uri" extra.
         */
        @JvmField
        val REGISTRATION_URI: Uri = Uri.parse("meli://registration/")
    }
}
