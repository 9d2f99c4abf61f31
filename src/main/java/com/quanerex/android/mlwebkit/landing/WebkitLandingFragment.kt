/*
 * Shows a web page whose URL and screen setup come from the query parameters of a deeplink URI
 * passed in the "args_uri" argument, such as url, back_style, back_action, title, bar_color,
 * attachment, loading_mode, toolbar_elevation and the authentication flags. onCreate picks, for
 * each callback role, the host activity when it implements that interface, or else the fragment
 * itself. onViewCreated binds the views and resolves most settings from LandingState first, then
 * the URI, then a default. A fresh start sends the url parameter through loadUrl, which either
 * opens login or calls loadPage to check the URL and hand it to the WebViewComponent, while a
 * restart restores the component from the saved bundle. Links the page follows come back through
 * shouldOverrideUrlLoading and shouldInterceptRequest into handleUrlV1 or handleUrlV2, chosen by a
 * feature flag, and the page callbacks share errorShown, the spinner and the error view.
 */
package com.quanerex.android.mlwebkit.landing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarController
import com.quanerex.android.analytics.AnalyticsWebAppInterface
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.melidata.MelidataWebAppInterface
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
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManager
import com.quanerex.android.mlwebkit.webkitcomponent.commands.PermissionsCallback
import com.quanerex.android.mlwebkit.webkitcomponent.events.Subscription
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.GuardedStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ToolbarElevation
import com.quanerex.android.navigation_manager.core.BaseNavigableActivity
import com.quanerex.android.navigation_manager.core.behaviour.FragmentNavigationManagerBehaviour
import com.quanerex.android.navigation_manager.core.behaviour.component.ComponentBehaviour
import com.quanerex.android.navigation_manager.core.client.adapter.DeepLinkNavigationAdapter
import com.quanerex.android.navigation_manager.core.client.command.SetBundleCommand
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar
import com.quanerex.android.navigation_manager.core.navigation.TransitionTypes
import com.quanerex.android.ui.widgets.ErrorView
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import com.quanerex.android.uicomponents.toolbar.listener.BackClickListener
import java.net.MalformedURLException
import java.net.URL

/**
 * Fragment that shows web content in a [WebViewComponent]. Allowed URLs are loaded inside the
 * WebView, other URLs are handed to installed apps through [Intent.ACTION_VIEW] or opened in
 * custom tabs.
 * <p>
 * Extra configuration can be set via Uri query parameters e.g. ?back_style=arrow&back_action=back
 *
 * @see WebViewConfigManager
 */
public open class WebkitLandingFragment :
    AbstractFragment(),
    WebViewEventListener,
    WebViewHost,
    LandingCallback,
    FadeInTarget,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in onCreate over the package manager; handleUrlV1 starts an outside intent only when
     * this checker finds an internal handler for it, and urlSecurityHandler is built on top of it.
     * Reading it before onCreate throws, as with every lateinit field here.
     */
    public lateinit var intentValidator: InternalAppChecker
    public lateinit var collaboratorLauncher: io.reactivex.internal.operators.observable.b
    /**
     * Classifies links for handleUrlV2; while it is null, the when there falls to its else branch
     * and returns false, which lets the WebView load the link itself.
     */
    public var urlSecurityHandler: LoadingUrlHandler? = null
    /**
     * Each of these five roles is filled in onCreate with the host activity when it implements the
     * interface, else with this fragment. webViewDelegate goes to the component,
     * landingStrategyLinker to the JavaScript commands, loginFinishListener to the login listener,
     * webViewAnimationDelegate to the fade controller and onRefreshListener to the refresh
     * controller.
     */
    public lateinit var webViewDelegate: WebViewEventListener
    public lateinit var landingStrategyLinker: WebViewHost
    public lateinit var loginFinishListener: LandingCallback
    public lateinit var webViewAnimationDelegate: FadeInTarget
    public lateinit var onRefreshListener: SwipeRefreshLayout.OnRefreshListener

    /**
     * Read from the "args_uri" argument in onCreate and then replaced by a value derived from it;
     * every query-parameter setting is read from the replaced value, and when it is null each
     * setting falls back to its default.
     */
    public var deeplinkUri: Uri? = null
    /**
     * Saved by requestPermissions2 for the answer in onRequestPermissionsResult, and cleared in
     * onDestroyView.
     */
    public var permissionsCallback: PermissionsCallback? = null
    /**
     * Set by showError and reset only by onPageFinished after it has shown the error view;
     * onFadeReady reads it without resetting, so the error view wins over the page until a page
     * finishes.
     */
    public var errorShown: Boolean = false
    /**
     * Built in onViewCreated from "authentication_mode" and "authenticate"; loadUrl and
     * getAuthUrlIfNeeded read it with !!, so neither may run before onViewCreated.
     */
    public var authHelper: RequirementFlags? = null
    /**
     * Restored in onViewCreated or created on the first loadPage, written into the saved state,
     * returned by getSubscriptionRegistry, and its subscriptions leave DataDispatcher in
     * onDestroyView.
     */
    public var clusterHelper: com.google.maps.android.clustering.algo.d? = null
    /**
     * Subscribed to the "login_finish" topic in onViewCreated and removed in onDestroyView;
     * callWithCallback hangs the page's callback on it.
     */
    public var loginListener: LandingLoginListener? = null
    /**
     * Wraps the swipe layout; its mode is saved under "current_refresh_mode" and loaded from the
     * saved bundle or URI in onViewCreated.
     */
    public var refreshConfig: RefreshController? = null
    public var errorView: ErrorView? = null
    public var spinner: MeliSpinner? = null
    public var toolbar: MeliToolbar? = null
    public var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * The URL last passed to loadUrl, or state.url after a restore; loadPage may replace it with
     * its java.net.URL form, and onStart creates the custom tabs helper only when it is non-empty.
     */
    public var currentUrl: String? = null

    public var webViewComponent: WebViewComponent? = null
    /**
     * Created in onViewCreated around webViewAnimationDelegate; onPageFinished and onDestroyView
     * use it with !!, so they need onViewCreated to have run.
     */
    public var loadingAnimation: FadeInController? = null
    public var navigationComponent: ComponentBehaviour? = null
    public var customTabs: LandingCustomTabs? = null
    /**
     * Flags are queried with the current context at each use rather than cached here, so methods
     * that read them need an attached fragment.
     */
    public val featureChecker: WebKitFeatureChecker = WebKitInjector.getFeatureChecker()
    /**
     * Created lazily from this fragment; its non-null values win over the URI's query parameters
     * in onViewCreated, and the toolbar setters below write their choices into it.
     */
    public val state: LandingState by lazy { LandingState(this) }
    /**
     * Set to null in onDestroyView after sending CANCELLED, so later tracking calls go through ?.
     * and do nothing.
     */
    public var loadingTimeTracker: LoadingTimeTracker? = LoadingTimeTracker()
    @get:JvmName("metricsTracerValue")
    private val metricsTracer: Tracer by lazy {
        if (featureChecker.isWebViewPerformanceEnabled(requireContext())) {
            WebviewMetricsTracker()
        } else {
            NoOpTracer()
        }
    }

    /**
     * The lazy value is cast when the fragment is constructed, so a tracker of another type fails
     * with ClassCastException at that point.
     */
    public val webKitTracker: LandingErrorTracker = WebKitInjector.errorTrackingLazy.value as LandingErrorTracker

    override fun setPageName(s: String?) {}

    /**
     * Runs a command sent from page JavaScript: a map of arguments gains the
     * "melidata-tracking-deeplink" entry when a deeplink exists, then the command from
     * CommandRegistry is wrapped in GuardedStrategy and handled with landingStrategyLinker, which
     * is the host activity when it implements WebViewHost. A null command name throws at the !!.
     */
    override fun onJavascriptCall(
        webview: WebViewComponent?,
        command: String?,
        args: Any,
        callback: ResultCallback?
    ) {
        if (args is Map<*, *> && deeplinkUri != null) {
            (args as MutableMap<String, Any?>)["melidata-tracking-deeplink"] = deeplinkUri.toString()
        }
        val strategy = CommandRegistry.createCommand(command!!)
        GuardedStrategy(strategy, 1)
            .handle(landingStrategyLinker, args, callback)
    }

    /**
     * Stores the callback, then asks only for the permissions not yet granted; when none are
     * missing, the callback hears of the grant at once without a system dialog. Request code 11
     * must stay equal to the one checked in onRequestPermissionsResult.
     */
    public override fun requestPermissions2(callback: PermissionsCallback, vararg permissions: String) {
        permissionsCallback = callback
        val missingPermissions = filterMissingPermissions(*permissions)
        if (missingPermissions.isEmpty()) {
            callback.onPermissionsGranted(requireContext())
        } else {
            requestPermissions(missingPermissions.toTypedArray(), 11)
        }
    }

    /**
     * No chooser is shown: the intent's data URI is pushed through the navigation component, and
     * intents without data, or calls while no component is known, are dropped.
     */
    override fun startChooser(intent: Intent) {
        val data = intent.data
        if (data != null) {
            navigationComponent?.let {
                navigateTo(it, data, null)
            }
        }
    }

    /**
     * Opens [uri] in the host's navigation stack (a push), handing it [extras] when given.
     */
    private fun navigateTo(component: ComponentBehaviour, uri: Uri, extras: Bundle?) {
        // The host must be a BaseNavigableActivity or this cast throws; the adapted command runs
        // through the component's result cache.
        val controller = (component.host as BaseNavigableActivity).navigationController
        component.getResultCache().executeNavigationCommand(
            DeepLinkNavigationAdapter(uri, false, extras, transition = NavigationTransitionTabbar(TransitionTypes.PUSH.value))
                .adapt(controller)
        )
    }

    /**
     * requestCode is not used; only the "info_key" extra is copied and sent to the navigation
     * controller's result receiver, and only then does handleNavigation run, so the bundle is in
     * place before navigation moves on.
     */
    override fun startActivityForResult2(requestCode: Int, intent: Intent) {
        val bundle = Bundle()
        bundle.putParcelable("info_key", intent.extras?.get("info_key") as Parcelable?)
        navigationComponent?.let {
            it.getResultCache().executeNavigationCommand(
                SetBundleCommand((it.host as BaseNavigableActivity).navigationController.resultReceiver(), bundle)
            )
        }
        navigationComponent?.handleNavigation()
    }

    override fun getAnimationView(): View? {
        return webViewComponent
    }

    /**
     * Unknown styles fall back to validBackStyles[1], "arrow", so "hamburger" gives the back
     * arrow. The chosen style is stored in state before the icon is set, and "menu" also forces
     * the close action to "menu" through updateMenuState.
     */
    override fun setNavigationType(newBackStyle: String) {
        val validBackStyles = arrayOf("menu", "arrow", "cross", "none")
        val backStyle = if (listOf(*validBackStyles)
                .contains(newBackStyle)
        ) newBackStyle else validBackStyles[1]
        state.backStyle = backStyle
        when (backStyle) {
            "menu" -> toolbar?.setNavigationIcon(ToolbarConfiguration.Action.DRAWER)
            "arrow" -> toolbar?.setNavigationIcon(ToolbarConfiguration.Action.BACK)
            "cross" -> toolbar?.setNavigationIcon(ToolbarConfiguration.Action.CLOSE)
            "none" -> toolbar?.setNavigationIcon(ToolbarConfiguration.Action.NONE)
        }
        if ("menu" == state.backStyle) {
            updateMenuState()
        }
    }

    /**
     * An empty or null screen steps the WebView back once, or hands over to navigation when there
     * is no history. A digit string is an absolute history index: with currentIndex 5, "2" goes
     * back 3 steps, while "7" is past the current entry and hands over to navigation. Non-digit
     * text does nothing.
     */
    override fun setScreen(screen: String?) {
        if (TextUtils.isEmpty(screen)) {
            if (webViewComponent!!.canGoBack()) {
                webViewComponent!!.goBack()
            } else {
                navigationComponent?.handleNavigation()
            }
        } else if (TextUtils.isDigitsOnly(screen!!)) {
            screen.toInt().let {
                if (it > webViewComponent!!.navigationHistory!!.currentIndex) {
                    navigationComponent?.handleNavigation()
                    return
                }
                val steps = webViewComponent!!.navigationHistory!!.currentIndex - it
                if (webViewComponent!!.webView != null && webViewComponent!!.webView!!.canGoBackOrForward(-steps)) {
                    webViewComponent!!.goBackOrForward(-steps)
                } else {
                    navigationComponent?.handleNavigation()
                }
            }
        }
    }

    /**
     * setNavigationType and performNavigationAction call each other through here when either gets
     * "menu"; each stores its value in state before calling, so the checks below stop the loop.
     * Trace: setNavigationType("menu") stores backStyle and calls here; closeAction is "back", so
     * performNavigationAction("menu") stores closeAction and calls here again, where both values
     * are "menu" and nothing more runs.
     */
    public fun updateMenuState() {
        if ("menu" != state.closeAction) {
            performNavigationAction("menu")
        }
        if ("menu" != state.backStyle) {
            setNavigationType("menu")
        }
    }

    /**
     * Unknown actions fall back to "back". "back" and "menu" get the same click listener, and only
     * "close" gets another; "menu" also forces the back style to "menu" through updateMenuState.
     */
    override fun performNavigationAction(newBackAction: String) {
        val validBackActions = arrayOf("close", "back", "menu")
        val action = if (validBackActions.contains(newBackAction)) newBackAction else validBackActions[1]

        state.closeAction = action

        if ("close" == action) {
            toolbar?.setNavigationOnClickListener(BackClickListener(requireActivity(), 1))
        } else if ("back" == action) {
            toolbar?.setNavigationOnClickListener(BackClickListener(requireActivity(), 0))
        } else {
            toolbar?.setNavigationOnClickListener(BackClickListener(requireActivity(), 0))
        }

        if ("menu" == state.closeAction) {
            updateMenuState()
        }
    }

    public override fun setTitle2(title: String?) {
        setToolbarTitle(title)
    }

    public override fun getCurrentIndex(): Int {
        val melispinner_color = R.color.andes_white
        return ContextCompat.getColor(requireContext(), melispinner_color)
    }

    /**
     * Stored in state so that onViewCreated prefers it over the "title" parameter when the view is
     * built again.
     */
    public fun setToolbarTitle(title: String?) {
        state.title = title
        toolbar?.title = state.title
    }

    /**
     * Empty or null codes are ignored. The code is stored before "#" is prefixed, so "FFE600" is
     * kept in state and handed to the toolbar as "#FFE600"; an IllegalArgumentException from the
     * toolbar is only printed, and the value stays in state.
     */
    override fun setBackgroundColor(colorCode: String?) {
        if (!TextUtils.isEmpty(colorCode)) {
            state.color = colorCode
            try {
                toolbar?.setBackground("#" + state.color)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Before onViewCreated, authHelper is null and the mode is dropped.
     */
    override fun setSubtitle(authenticationMode: String) {
        authHelper?.parseMode(authenticationMode)
    }

    /**
     * Registration order: the visibility behaviour, then the landing behaviours only when
     * isLandingActivity() holds, then the fragment navigation behaviour. The registry must be a
     * BehaviourManager or the cast throws.
     */
    override fun initBehaviours(container: BehaviourRegistry) {
        val behaviour = WebkitVisibilityBehaviour()
        val manager = container as BehaviourManager
        manager.register(behaviour)
        if (isLandingActivity()) {
            ScreenHelpers.registerLandingBehaviours(container)
        }
        manager.register(FragmentNavigationManagerBehaviour())
    }

    /**
     * The context must be an AbstractActivity for this cast; a null context throws as well.
     */
    override fun getActionBarController(): ActionBarController? {
        return (context as AbstractActivity).getBehaviour(ActionBarController::class.java)
    }

    public override fun close() {
        navigationComponent?.handleNavigation()
    }

    /**
     * A bundle is published on "activity_for_result_topic" for every result; it carries the
     * request code, result code and data only when the intent has a data URI, and otherwise
     * subscribers get an empty bundle.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val bundle = Bundle()
        if (intent != null && intent.data != null) {
            bundle.putInt("request_code", requestCode)
            bundle.putInt("result_code", resultCode)
            bundle.putParcelable("data", intent.data)
        }
        DataDispatcher.publish("activity_for_result_topic", bundle)
    }

    public override fun getSubscriptionRegistry(): com.google.maps.android.clustering.algo.d? {
        return clusterHelper
    }

    /**
     * Like startChooser, only the data URI is used, pushed through the navigation component; a
     * null intent, null data or a missing component does nothing.
     */
    override fun startActivity2(intent: Intent?) {
        intent?.data?.let { data ->
            navigationComponent?.let {
                navigateTo(it, data, null)
            }
        }
    }

    /**
     * The system back is the host activity's.
     */
    override fun onBackPressed2() {
        requireActivity().onBackPressed()
    }

    public override fun getWebView(): WebViewComponent? {
        return webViewComponent
    }

    /**
     * Order matters here: the delegates come first, the deeplink is read and replaced before
     * anything reads its parameters, and the URL checkers are built last because
     * urlSecurityHandler wraps intentValidator.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requestedObject = requireActivity()
        webViewDelegate =
            if (requestedObject is WebViewEventListener) requestedObject else this
        landingStrategyLinker =
            if (requestedObject is WebViewHost) requestedObject else this
        loginFinishListener =
            if (requestedObject is LandingCallback) requestedObject else this
        webViewAnimationDelegate =
            if (requestedObject is FadeInTarget) requestedObject else this
        onRefreshListener =
            if (requestedObject is SwipeRefreshLayout.OnRefreshListener) requestedObject else this
        deeplinkUri = arguments?.getParcelable("args_uri")
        collaboratorLauncher = io.reactivex.internal.operators.observable.b()
        // From here on, deeplinkUri holds the derived value, not the raw argument.
        deeplinkUri = com.google.maps.android.clustering.algo.d(requireContext(), deeplinkUri, featureChecker).u()
        getQueryParameterNames().contains("navigation_icon")
        val isInjectionEnabled =
            isLandingActivity() && featureChecker.isWebViewLandingInjectionEnabled(requireContext())
        if (isInjectionEnabled) {
            getQueryParameterNames()
        }

        // The breadcrumb records the deeplink and its url parameter only in the landing activity
        // case, and only when that parameter exists.
        if (isLandingActivity()) {
            getUrlParam()?.let { urlParam ->
                ScreenHelpers.leaveLandingBreadcrumb(requireContext(), deeplinkUri, urlParam)
            }
        }

        collaboratorLauncher.M(asWeakBehaviours(), deeplinkUri)

        val manager = PackageManagerResolver(requireContext().packageManager)
        intentValidator = InternalAppChecker(manager)
        urlSecurityHandler = LoadingUrlHandler(intentValidator)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the main layout fails to inflate with a RuntimeException, the failure is tracked
        // with the deeplink and a separate error layout with the generic error texts is returned
        // instead.
        return try {
            inflater.inflate(R.layout.landing_fragment_webkit, container, false)
        } catch (e: RuntimeException) {
            webKitTracker.trackLoadError(requireContext(), deeplinkUri, e)
            val errorView = inflater.inflate(R.layout.landing_fragment_webkit_error, container, false)
            errorView.findViewById<ErrorView>(R.id.landing_error_view).apply {
                setTitle(R.string.landing_error_title)
                setSubtitle(R.string.landing_error_subtitle)
                setImage(
                    R.drawable.landing_error_view,
                    requireContext().getString(R.string.landing_error_title)
                )
            }
            errorView
        }
    }

    /**
     * Most settings below are resolved as the LandingState value first, then the URI parameter,
     * then a default, so values already in state win over the URI. Example: with no stored back
     * style, "?back_style=cross" gives the close icon, while no parameter gives "arrow".
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorView = view.findViewById(R.id.landing_error_view)
        webViewComponent = view.findViewById(R.id.landing_web_view)
        swipeRefreshLayout = view.findViewById(R.id.landing_swipe_refresh_layout)
        spinner = view.findViewById(R.id.landing_spinner)
        toolbar = view.findViewById(R.id.landing_toolbar)
        // The delegate is set before any load starts below, so the first page's events reach it.
        webViewComponent!!.setDelegate(webViewDelegate)
        refreshConfig = RefreshController(swipeRefreshLayout!!)
        loginListener = LandingLoginListener(loginFinishListener).also {
            DataDispatcher.subscribe("login_finish", it)
        }
        // The two JavaScript bridges are added only in the landing activity case; page scripts
        // reach them under the names "MelidataCallback" and "AnalyticsCallback".
        if (isLandingActivity()) {
            val melidataInterface = MelidataWebAppInterface(requireContext().applicationContext)
            webViewComponent?.addJsInterface(melidataInterface, "MelidataCallback")
            val analyticsInterface = AnalyticsWebAppInterface(requireContext().applicationContext)
            webViewComponent?.addJsInterface(analyticsInterface, "AnalyticsCallback")
        }
        navigationComponent = getBehaviour(ComponentBehaviour::class.java)

        // back style
        var backStyle = state.backStyle
        if (backStyle == null) {
            backStyle = deeplinkUri?.getQueryParameter("back_style")
        }
        if (TextUtils.isEmpty(backStyle)) {
            backStyle = "arrow"
        }
        setNavigationType(backStyle!!)

        // close action
        var closeAction = state.closeAction
        if (closeAction == null) {
            closeAction = deeplinkUri?.getQueryParameter("back_action")
        }
        if (TextUtils.isEmpty(closeAction)) {
            closeAction = "back"
        }
        performNavigationAction(closeAction!!)

        // d2id mode
        state.d2Id = state.d2Id ?: MelidataStorageManager.getDeviceId(requireContext())
        webViewComponent?.setD2idMode(state.d2Id)

        // title
        var title = state.title
        if (title == null) {
            title = deeplinkUri?.getQueryParameter("title")
        }
        setToolbarTitle(title)

        // background color
        var bgColor = state.color
        // Only a non-empty color reaches setBackgroundColor, which adds the "#".
        if (bgColor == null) {
            bgColor = deeplinkUri?.getQueryParameter("bar_color")
        }
        if (!TextUtils.isEmpty(bgColor)) {
            setBackgroundColor(bgColor)
        }

        // refresh action
        refreshConfig!!.loadRefreshMode(savedInstanceState, deeplinkUri)

        // attachment support
        var shouldAttach = state.attachment
        // Defaults to false when neither state nor URI sets it, and the result is stored so later
        // view creations reuse it.
        if (shouldAttach == null) {
            shouldAttach = deeplinkUri?.getBooleanQueryParameter("attachment", false)
        }
        state.attachment = shouldAttach
        webViewComponent!!.setAttachment(state.attachment ?: false)

        // loading
        if (shouldShowLoading()) {
            spinner?.visibility = View.VISIBLE
        } else {
            hideSpinner()
        }

        // elevation
        if (deeplinkUri?.getQueryParameter("toolbar_elevation") != null) {
            val value = deeplinkUri?.getQueryParameter("toolbar_elevation") ?: "default"
            var elevation = ToolbarElevation.DEFAULT_DP.toFloat()
            if ("none" == value) {
                elevation = ToolbarElevation.NONE_DP.toFloat()
            }
            toolbar?.setElevation(elevation * Resources.getSystem().displayMetrics.density)
        }

        loadingAnimation = FadeInController(webViewAnimationDelegate)

        // auth
        authHelper = if (deeplinkUri == null) {
            RequirementFlags()
        } else {
            RequirementFlags(
                deeplinkUri?.getQueryParameter("authentication_mode"),
                deeplinkUri?.getQueryParameter("authenticate")
            )
        }

        // url
        if (savedInstanceState == null) {
            currentUrl = getUrlParam()
            if (TextUtils.isEmpty(currentUrl)) {
                showError(false, currentUrl)
                reportEmptyUrl()
            } else {
                customTabs = LandingCustomTabs(
                    com.google.firebase.perf.logging.b(),
                    com.google.mlkit.common.internal.model.KindHolder(27),
                    requireContext(),
                    currentUrl!!
                )
                viewLifecycleOwner.lifecycle.addObserver(customTabs!!)
                loadUrl(currentUrl!!)
            }
        } else {
            // A restart takes the URL from state and restores the WebView and helper from the
            // bundle instead of loading again; the custom tabs helper is created later in onStart.
            currentUrl = state.url
            webViewComponent!!.restoreState(savedInstanceState)
            clusterHelper = com.google.maps.android.clustering.algo.d(webViewComponent)
            clusterHelper!!.v(savedInstanceState)
        }
    }

    /**
     * The WebView state, helper state and refresh mode go into the bundle before super runs;
     * onViewCreated hands the same bundle to restoreState, the helper and loadRefreshMode.
     */
    public override fun onSaveInstanceState(savedState: Bundle) {
        webViewComponent?.saveState(savedState)
        refreshConfig?.let {
            savedState.putString("current_refresh_mode", it.mode)
        }
        clusterHelper?.x(savedState)
        super.onSaveInstanceState(savedState)
    }

    /**
     * On a restore no custom tabs helper exists yet, so one is made here; the DeeplinkTask
     * listener is set again on every start.
     */
    public override fun onStart() {
        super.onStart()
        if (!TextUtils.isEmpty(currentUrl)) {
            if (customTabs == null) {
                customTabs = LandingCustomTabs(
                    com.google.firebase.perf.logging.b(),
                    com.google.mlkit.common.internal.model.KindHolder(27),
                    requireContext(),
                    currentUrl!!
                )
            }
            customTabs?.setListener(DeeplinkTask(this, 2))
        }
    }

    /**
     * Order matters: CANCELLED is sent while the tracker still exists, then the tracker is dropped
     * so later callbacks track nothing. loginListener must be non-null here, so onViewCreated must
     * have subscribed it.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
        DataDispatcher.unsubscribe("login_finish", loginListener!!)
        // The pages' topic listeners hold the web view; they leave the dispatcher with it.
        (clusterHelper?.b as? Set<*>)?.filterIsInstance<Subscription>()?.forEach { DataDispatcher.unsubscribe(it.topic, it.listener) }
        trackLoadingStatus(LoadingStatus.CANCELLED)
        loadingTimeTracker = null
        getMetricsTracer().endSection()
        loginListener = null
        permissionsCallback = null
        if (customTabs != null) {
            viewLifecycleOwner.lifecycle.removeObserver(customTabs!!)
        }
        loadingAnimation!!.cancel()
    }

    /**
     * The grant is decided by asking checkSelfPermission again for each permission, not by reading
     * grantResults; other request codes only reach super.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 11) {
            val missingPermissions =
                filterMissingPermissions(*permissions)
            if (missingPermissions.isEmpty()) {
                permissionsCallback!!.onPermissionsGranted(requireContext())
            } else {
                permissionsCallback!!.onPermissionsNotGranted(requireContext())
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public fun isLandingActivity(): Boolean {
        return javaClass.name == WebkitLandingActivity::class.java.name
    }

    /**
     * Without "loading_mode", or with "loading_mode=visible", the result is just whether no
     * pull-to-refresh is running. Any other mode returns false at once unless the active network
     * is mobile with one of the listed subtypes, and no active network counts as fast. Example:
     * "loading_mode=hidden" on Wi-Fi returns false, while on a listed subtype it goes on to the
     * refresh check. Needs swipeRefreshLayout, so it may run only after onViewCreated.
     */
    public fun shouldShowLoading(): Boolean {
        var loadingModeVisible = true

        if (deeplinkUri?.getQueryParameter("loading_mode") != null) {
            loadingModeVisible =
                "visible" == deeplinkUri?.getQueryParameter("loading_mode")
        }

        if (!loadingModeVisible) {
            val connectivity =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivity.activeNetworkInfo
            var slowNetwork = false
            if (networkInfo != null) {
                val type = networkInfo.type
                val subtype = networkInfo.subtype
                // Wifi or any mobile subtype outside the slow (2G-class) ones counts as fast
                val fastNetwork = type == ConnectivityManager.TYPE_WIFI ||
                    subtype != 7 && subtype != 2 && subtype != 4 && subtype != 1 && subtype != 0 &&
                    subtype != 16 && subtype != 11
                slowNetwork = !fastNetwork
            }
            if (!slowNetwork) {
                return false
            }
        }
        return !swipeRefreshLayout!!.isRefreshing
    }

    /**
     * Keeps the input order and any duplicates; an empty input gives an empty list.
     */
    public fun filterMissingPermissions(vararg permissions: String): List<String> {
        val missingPermissions = mutableListOf<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(it)
            }
        }
        return missingPermissions
    }

    /**
     * Opaque URIs make queryParameterNames throw UnsupportedOperationException, which yields an
     * empty set here, as does a null deeplink.
     */
    public fun getQueryParameterNames(): Set<String> {
        val uri = deeplinkUri ?: return emptySet()
        return try {
            uri.queryParameterNames ?: emptySet()
        } catch (e: UnsupportedOperationException) {
            emptySet()
        }
    }

    /**
     * Reloads the URL the WebView is showing through loadUrl, so the login check and load tracking
     * run again; with no URL, nothing happens.
     */
    override fun onRefresh() {
        val url = webViewComponent!!.webView?.url
        if (url != null) {
            loadUrl(url)
        }
    }

    public fun hideSpinner() {
        spinner?.visibility = View.GONE
    }

    /**
     * Uri decodes the value, so an encoded address in the deeplink arrives decoded.
     */
    public fun getUrlParam(): String? {
        return deeplinkUri?.getQueryParameter("url")
    }

    /**
     * currentUrl and the tracked URL are set before the decision, so they also name the page that
     * a login interrupts.
     */
    public fun loadUrl(url: String) {
        currentUrl = url
        setTrackedUrl(url)
        // loadPage() is the method that actually loads the URL. Login opens only when the check
        // here is false and authentication is required.
        if (com.facebook.imagepipeline.nativecode.c.Y() || !authHelper!!.authenticationRequired) {
            loadPage()
        } else {
            openLogin()
        }
    }

    public fun openLogin() {
        getMetricsTracer().endSection()
        hideSpinner()
        val receiverData = Bundle()
        receiverData.putParcelable("registration_uri", REGISTRATION_URI)
        navigationComponent?.let {
            navigateTo(it, Uri.parse("meli://login"), receiverData)
        }
    }

    public fun setTrackedUrl(url: String) {
        loadingTimeTracker?.url = url
    }

    /**
     * Marks a load as pending with its start time; trackLoadingStatus later sends the outcome for
     * it.
     */
    public fun markLoadStart() {
        loadingTimeTracker?.pending = true
        loadingTimeTracker?.startTime = System.currentTimeMillis()
    }

    public fun trackLoadingStatus(status: LoadingStatus) {
        loadingTimeTracker?.sendTrack(status)
    }

    /**
     * Steps: reject an empty URL, optionally normalize it, then load only URLs that
     * WebViewConfigManager allows, passing credentials from getAuthUrlIfNeeded; a URL it rejects
     * gets the error screen and an ERROR track instead.
     */
    public override fun loadPage() {
        if (TextUtils.isEmpty(currentUrl)) {
            showError(false, null)
            trackLoadingStatus(LoadingStatus.ERROR)
            reportEmptyUrl()
            return
        }
        // A malformed URL is reported, the error screen is set and nothing is loaded.
        if (authHelper?.credentialsAllowed == true && com.facebook.imagepipeline.nativecode.c.Y()) {
            val uri = Uri.parse(currentUrl).buildUpon().build()
            try {
                currentUrl = URL(uri.toString()).toString()
            } catch (e: MalformedURLException) {
                CrashReporter.reportWithContext(
                    "landing_url",
                    uri.path,
                    TrackableException("Web content NOT displayed to the user", e)
                )
                showError(false, null)
                trackLoadingStatus(LoadingStatus.ERROR)
                return
            }
        }
        // A previous error screen is hidden before the new load.
        errorView?.visibility = View.GONE
        val uri = Uri.parse(currentUrl)
        if (WebViewConfigManager.isAllowedUrl(uri)) {
            val cookies = getAuthUrlIfNeeded(currentUrl)
            markLoadStart()

            webViewComponent?.executeJavascript(currentUrl!!, cookies)

            // Pull-to-refresh is turned on only behind its feature flag, with onRefreshListener,
            // which may be the host activity.
            if (featureChecker.isRefreshModeEnabled(requireContext())) {
                refreshConfig?.enableRefresh(onRefreshListener, webViewComponent!!.webView)
            }
            // Created on the first allowed load and kept afterwards.
            if (clusterHelper == null) {
                clusterHelper = com.google.maps.android.clustering.algo.d(webViewComponent)
            }
        } else {
            showError(false, null)
            trackLoadingStatus(LoadingStatus.ERROR)
        }
    }

    public fun getMetricsTracer(): Tracer {
        return metricsTracer
    }

    /**
     * The report carries the runtime class name and, when present, the deeplink.
     */
    public fun reportEmptyUrl() {
        val extra = HashMap<String, String>().apply {
            put("class", this@WebkitLandingFragment.javaClass.name)
            deeplinkUri?.let { put("activity_deeplink", it.toString()) }
        }
        CrashReporter.reportWithMetadata(extra, TrackableException("An empty url was sent to web kit", MalformedURLException()))
    }

    /**
     * Ignored once detached. While an error or the loading spinner is up, the WebView stays
     * hidden; otherwise the fade starts. A pending error is shown here once and errorShown is
     * reset, so the next page finish hides the error view again.
     */
    public override fun onPageFinished() {
        if (!isAdded || isDetached) {
            return
        }
        if (errorShown || shouldShowLoading()) {
            webViewComponent!!.visibility = View.GONE
        } else {
            loadingAnimation!!.start()
        }
        if (errorShown) {
            errorView!!.visibility = View.VISIBLE
            errorShown = false
        } else {
            errorView!!.visibility = View.GONE
        }
        getMetricsTracer().logMetric(currentUrl)
        if (shouldShowLoading()) {
            spinner?.visibility = View.VISIBLE
        } else {
            hideSpinner()
        }
    }

    /**
     * Runs only while attached: in loading mode it starts the fade, then opens a metrics section
     * for the URL, sends SUCCESS and stops the refresh indicator.
     */
    public fun onPageLoadSuccess() {
        if (isAdded && !isDetached) {
            if (shouldShowLoading()) {
                loadingAnimation?.start()
            }
            getMetricsTracer().beginSection(currentUrl)
            trackLoadingStatus(LoadingStatus.SUCCESS)
            refreshConfig?.stopRefreshing()
        }
    }

    /**
     * Returns a value only for a non-null URL that WebViewConfigManager allows while credentials
     * are allowed; otherwise it returns null, and loadPage then passes null to the component.
     */
    public fun getAuthUrlIfNeeded(url: String?): String? {
        if (url != null && WebViewConfigManager.isAllowedUrl(Uri.parse(url)) && authHelper!!.credentialsAllowed) {
            return com.facebook.imagepipeline.nativecode.c.y()
        }
        return null
    }

    /**
     * A 401 on an allowed URL opens login instead of an error, but only when the deeplink has a
     * "native_login" parameter of any value. For other failures on allowed URLs, a status of -2
     * selects the network screen with a retry button; disallowed URLs only log the metrics event.
     */
    public override fun onPageCommitted(
        webViewComponent: WebViewComponent,
        uriOptions: UriOptions,
        error: ErrorSnackbar
    ) {
        if (isAdded && !isDetached) {
            val statusCode = error.getStatusCode()
            val nativeLogin = deeplinkUri?.getQueryParameter("native_login")
            if (deeplinkUri != null && uriOptions.allowed &&
                statusCode == 401 && nativeLogin != null
            ) {
                openLogin()
                return
            }
            if (uriOptions.allowed) {
                trackLoadingStatus(LoadingStatus.ERROR)
                showError(statusCode == -2, uriOptions.uri.toString())
            }
            getMetricsTracer().logEvent(currentUrl)
        }
    }

    /**
     * Same rule as onPageCommitted without the login case: only allowed URLs track an error and
     * show the error screen.
     */
    public override fun onReceivedHttpError(
        webViewComponent: WebViewComponent,
        uriOptions: UriOptions,
        errorSnackbar: androidx.core.provider.CodeValue
    ) {
        if (isAdded && !isDetached && uriOptions.allowed) {
            trackLoadingStatus(LoadingStatus.ERROR)
            showError(errorSnackbar.code == -2, uriOptions.uri.toString())
        }
    }

    /**
     * Unlike the two callbacks above, it does not check whether the URL is allowed; every error
     * while attached is tracked and shown.
     */
    public override fun onReceivedError(
        webViewComponent: WebViewComponent,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        if (isAdded && !isDetached) {
            trackLoadingStatus(LoadingStatus.ERROR)
            getMetricsTracer().logEvent(currentUrl)
            showError(errorCode == -2, failingUrl)
        }
    }

    /**
     * The network variant needs both the flag and a non-empty failing URL, because its retry
     * button is bound to that URL; otherwise the generic texts are set. Either way errorShown is
     * set, the WebView is hidden and the spinner goes away.
     */
    public fun showError(networkError: Boolean, failingUrl: String?) {
        errorShown = true
        if (networkError && !TextUtils.isEmpty(failingUrl)) {
            errorView?.apply {
                setTitle(R.string.landing_network_title)
                setSubtitle(R.string.landing_network_subtitle)
                setImage(
                    R.drawable.landing_network,
                    requireContext().getString(R.string.landing_error_title)
                )
                setButton(
                    requireContext()
                        .getString(R.string.landing_error_retry_action),
                    CommandClickListener(this@WebkitLandingFragment, failingUrl, 14)
                )
            }
        } else {
            errorView?.apply {
                setTitle(R.string.landing_error_title)
                setSubtitle(R.string.landing_error_subtitle)
                setImage(
                    R.drawable.landing_error_view,
                    requireContext().getString(R.string.landing_error_title)
                )
            }
        }
        errorView?.visibility = View.VISIBLE
        webViewComponent?.visibility = View.GONE
        hideSpinner()
    }

    /**
     * A cancelled login leaves the login error on screen.
     */
    public override fun hideLoading() {
        webViewComponent?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        errorView?.apply {
            setTitle(R.string.landing_error_title)
            setSubtitle(R.string.landing_error_subtitle)
            setImage(
                R.drawable.landing_error_view,
                requireContext().getString(R.string.landing_error_title)
            )
            // errorShown is not set here, so a later onPageFinished hides this view again.
            setButton(
                R.string.landing_login_button,
                ErrorSnackbarClickDispatcher(this@WebkitLandingFragment, 5)
            )
        }
    }

    /**
     * In loading mode, the spinner gives way to the WebView, but an error still pending takes
     * precedence. The web title replaces the toolbar title unless "use_web_title" is present with
     * any value other than "true", so "false" or "1" keep the current title.
     */
    public override fun onFadeReady() {
        if (shouldShowLoading()) {
            hideSpinner()
            webViewComponent?.visibility = View.VISIBLE
        }
        if (errorShown) {
            errorView?.visibility = View.VISIBLE
            webViewComponent?.visibility = View.GONE
        } else {
            errorView?.visibility = View.GONE
        }
        var useWebTitle = true
        if (deeplinkUri?.getQueryParameter("use_web_title") != null) {
            useWebTitle = deeplinkUri?.getQueryParameter("use_web_title") == true.toString()
        }
        if (useWebTitle) {
            setToolbarTitle(webViewComponent!!.getTitle())
        }
    }

    /**
     * customTabs must be set; when no app can open the link, it is reported with both URLs and the
     * error screen is shown.
     */
    public fun openCustomTab(uri: Uri) {
        try {
            customTabs!!.openUrl(uri)
        } catch (e: ActivityNotFoundException) {
            val extra = HashMap<String, Any?>().apply {
                put("Actual URL", this@WebkitLandingFragment.currentUrl)
                put("New Uri", uri)
            }
            CrashReporter.reportWithMetadata(extra, TrackableException("Application not installed"))
            showError(false, null)
        }
    }

    /**
     * Opens the http(s) address given in the "url" query parameter through the navigation component.
     */
    public fun handleBrowserUrl(uri: Uri) {
        val urlParam = uri.getQueryParameter("url")
        if (TextUtils.isEmpty(urlParam)) {
            showError(false, null)
            reportEmptyUrl()
        } else {
            val externalUri = Uri.parse(urlParam)
            val scheme = externalUri.scheme
            // Only schemes beginning with "http", such as http and https, go to navigation; other
            // schemes are ignored without an error screen.
            if (scheme != null && scheme.startsWith("http")) {
                val intent = Intent(Intent.ACTION_VIEW, externalUri)
                navigationComponent?.let {
                    navigateTo(it, externalUri, null)
                }
            }
        }
    }

    /**
     * Returns false only for URLs that WebViewConfigManager allows, which then load in the WebView
     * with tracking restarted; everything else returns true. The override check runs first, so a
     * URL matching both goes outside. "browser" links go to handleBrowserUrl, other overrides
     * start only when intentValidator finds an internal handler, and the rest open in custom tabs,
     * which are reported and replaced by the error screen when missing.
     */
    public fun handleUrlV1(uri: Uri): Boolean {
        if (WebViewConfigManager.shouldOverrideUrl(uri, requireContext())) {
            if ("browser" == uri.host) {
                handleBrowserUrl(uri)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (!intentValidator.hasInternalHandler(intent)) {
                    showError(false, null)
                } else {
                    requireContext().startActivity(intent)
                }
            }
        } else if (WebViewConfigManager.isAllowedUrl(uri)) {
            setTrackedUrl(uri.toString())
            markLoadStart()
            if (isLandingActivity()) {
                ScreenHelpers.leaveLandingBreadcrumb(requireContext(), deeplinkUri, uri.toString())
            }
            return false
        } else {
            if (customTabs == null) {
                val extra = HashMap<String, Any?>().apply {
                    put("Actual URL", currentUrl)
                    put("New Uri", uri)
                }
                CrashReporter.reportWithMetadata(extra, TrackableException("customTabs object must not be null"))
                showError(false, null)
            } else {
                openCustomTab(uri)
            }
        }
        return true
    }

    /**
     * SAME_APP links start through SafeIntent and INTERNAL_APP links through a plain ACTION_VIEW
     * intent; a null handler or an unlisted type falls to else.
     */
    public fun handleUrlV2(uri: Uri): Boolean {
        val handled = when (urlSecurityHandler?.resolveUrlType(uri, requireContext())) {
            LoadingUrlHandler.UrlType.SAME_APP -> {
                requireContext().startActivity(SafeIntent(requireContext(), uri))
                true
            }
            LoadingUrlHandler.UrlType.INTERNAL_APP -> {
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
                true
            }
            LoadingUrlHandler.UrlType.BROWSER -> {
                handleBrowserUrl(uri)
                true
            }
            // Only AUTHORIZED_WEB_VIEW URLs return false and load inside the WebView. Every other type
            // is handled outside it.
            LoadingUrlHandler.UrlType.AUTHORIZED_WEB_VIEW -> {
                setTrackedUrl(uri.toString())
                markLoadStart()
                if (isLandingActivity()) {
                    ScreenHelpers.leaveLandingBreadcrumb(requireContext(), deeplinkUri, uri.toString())
                }
                false
            }
            LoadingUrlHandler.UrlType.UNKNOWN -> {
                openCustomTab(uri)
                true
            }
            else -> {
                false
            }
        }
        return handled
    }

    /**
     * The callback is handed to the login listener before loading, so it is in place if loadUrl
     * opens login; without a listener it is dropped, and the URL still loads.
     */
    public override fun callWithCallback(url: String, callback: ResultCallback) {
        loginListener?.webViewCallback = callback
        loadUrl(url)
    }

    /**
     * A true result keeps the link out of the WebView; the feature flag picks the handler on each
     * call.
     */
    public override fun shouldOverrideUrlLoading(webview: WebViewComponent, url: String): Boolean {
        val deeplink = Uri.parse(url)
        return if (featureChecker.isLoadingUrlHandlerV2Enabled(requireContext())) {
            handleUrlV2(deeplink)
        } else {
            handleUrlV1(deeplink)
        }
    }

    /**
     * Once detached, it returns true without classifying, the same value the handlers use for
     * links they keep out of the WebView.
     */
    public override fun shouldInterceptRequest(
        webview: WebViewComponent,
        uriOptions: UriOptions
    ): Boolean {
        return if (isAdded && !isDetached) {
            val uri = uriOptions.uri
            if (featureChecker.isLoadingUrlHandlerV2Enabled(requireContext())) {
                handleUrlV2(uri)
            } else {
                handleUrlV1(uri)
            }
        } else {
            true
        }
    }

    public companion object {

        /**
         * Sent to the login screen under "registration_uri"; JvmField makes it a plain static
         * field for Java callers.
         */
        @JvmField
        public val REGISTRATION_URI: Uri = Uri.parse("meli://registration/")
    }
}
