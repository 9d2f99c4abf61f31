/*
 * A layout that hosts a web view component, an error view, a spinner and a pull-to-refresh
 * wrapper. On every attach it subscribes the login receiver and runs the login check, which either
 * loads the url or starts the login screen and hides the content. Only urls the config manager
 * allows are loaded, while others show the error view and are reported. The url must be assigned
 * before the view is attached, because loadPage reads it.
 */
package com.quanerex.android.flox.engine.widgets.webview

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortadex.driver.R
import com.tortadex.driver.presenterview.flow.FlowRefreshListener
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.errorhandler.ErrorViewUtils
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.mlwebkit.landing.animations.FadeInController
import com.quanerex.android.mlwebkit.landing.config.RefreshController
import com.quanerex.android.mlwebkit.landing.interfaces.LandingCallback
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManager
import com.quanerex.android.ui.widgets.ErrorView
import com.quanerex.android.ui.widgets.MeliSpinner

/**
 * This view is used to show Flox from a webview.
 */
class WebviewBrickView(context: Context, private val floxId: String) : RelativeLayout(context),
    WebViewPageListener, LandingCallback {

    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var url: String

    /**
     * This init block is declared before the view properties, so it inflates the layout before
     * their findViewById calls run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.flox_webview_brick, this)
    }

    val errorView: ErrorView = findViewById(R.id.flox_webview_error_view)
    var webViewComponent: WebViewComponent = findViewById(R.id.flox_webview_component)
    val spinner: MeliSpinner = findViewById(R.id.flox_webview_spinner)
    val swipeRefreshLayout: SwipeRefreshLayout = findViewById(R.id.flox_webview_swipe_refresh)
    var hasError = false
    lateinit var loginReceiver: WebviewLoginHelper
    lateinit var refreshConfig: RefreshController

    /**
     * This block runs after the views are found: the client delegate receives this view, and
     * RefreshController wraps the swipe layout that was already looked up.
     */
    init {
        webViewComponent.setDelegate(FloxWebViewClient(floxId, this))
        loginReceiver = WebviewLoginHelper(this, context)
        // Subscribed at construction and again on each attach; onDetachedFromWindow removes it.
        Dispatcher.subscribe("login_finish", loginReceiver.loginReceiver)
        refreshConfig = RefreshController(swipeRefreshLayout)
    }

    fun checkLoginAndLoad() {
        // The page loads when the first check passes or the helper says no authentication is
        // needed. Otherwise the login activity is started with the registration uri as an extra,
        // and the spinner, error view and web view are hidden.
        if (com.facebook.imagepipeline.nativecode.c.Y() || !loginReceiver.helper.authenticationRequired) {
            loadPage()
        } else {
            val intent = SafeIntent(loginReceiver.context, Uri.parse("meli://login"))
            intent.putExtra("registration_uri", WebviewLoginHelper.REGISTRATION_URI)
            loginReceiver.context.startActivity(intent)
            spinner.visibility = View.GONE
            errorView.visibility = View.GONE
            // INVISIBLE rather than GONE, so the web view keeps its layout space.
            webViewComponent.visibility = View.INVISIBLE
        }
    }

    /** The error view's retry button: the page goes through the login check and loads again. */
    fun retry() {
        checkLoginAndLoad()
    }

    /**
     * Stores the mode on the refresh controller, then enables refresh with a new listener for this
     * view and the component's web view.
     */
    fun setRefreshMode(refreshMode: String) {
        refreshConfig.mode = refreshMode
        refreshConfig.enableRefresh(getRefreshLayoutListener(), webViewComponent.webView)
    }

    /**
     * The error state is built from the given code, which may be null, and fills the title,
     * subtitle, image and button. The web view is then swapped out for the error view and hasError
     * is set.
     */
    fun showError(context: Context, errorCode: Int?) {
        val errorData = ErrorViewUtils.buildErrorState(context, errorCode)
        errorView.setTitle(errorData.b)
        errorView.setSubtitle(errorData.c_2)
        errorView.setImage(errorData.a)
        errorView.setButton(errorData.d, ErrorSnackbarClickDispatcher(this, 1))
        webViewComponent.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        hasError = true
    }

    /**
     * Loads the url when it is allowed; only a disallowed url shows the error view and is
     * reported.
     */
    override fun loadPage() {
        if (WebViewConfigManager.isAllowedUrl(Uri.parse(url))) {
            val currentUrl = url
            // Credentials are only attached for allowed urls when the mode asks for them
            val token = if (WebViewConfigManager.isAllowedUrl(Uri.parse(currentUrl)) && loginReceiver.helper.credentialsAllowed) {
                com.facebook.imagepipeline.nativecode.c.y()
            } else {
                null
            }
            webViewComponent.loadUrl(currentUrl, token)
        } else {
            showError(context, null)
            // The Flox lookup by id may return null, in which case the report carries null module
            // and brick values.
            val flox = kotlin.jvm.internal.getFlox(floxId, context)
            CrashReporter.reportException(TrackableException("Null or invalid url $url. Was sent to webkit. ModuleName: ${flox?.floxModule}, BrickId: ${flox?.currentBrick}"))
        }
    }

    override fun hideLoading() {
        // Sends a back event to the Flox found by id, and does nothing if none is found.
        kotlin.jvm.internal.getFlox(floxId, context)?.performEvent(FloxEventBuilder().withName("back"))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Dispatcher.subscribe("login_finish", loginReceiver.loginReceiver)
        // Because every attach reruns the login check, reattaching reloads an allowed page. The
        // fade-in animation is also recreated here and cancelled on detach.
        checkLoginAndLoad()
        (webViewComponent.getDelegate() as? FloxWebViewClient)?.let { it.animation = FadeInController(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Dispatcher.unsubscribe("login_finish", loginReceiver.loginReceiver)
        (webViewComponent.getDelegate() as? FloxWebViewClient)?.animation?.cancel()
    }

    fun getRefreshLayoutListener(): SwipeRefreshLayout.OnRefreshListener = FlowRefreshListener(this, 1)

    fun getViewForAnimation(): WebViewComponent = webViewComponent
}
