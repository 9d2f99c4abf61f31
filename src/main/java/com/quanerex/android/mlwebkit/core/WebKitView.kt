/*
 * Hosts one WebView inside a RelativeLayout and sends URL loads and native actions through
 * interceptor chains and an action engine. The init block builds a default config, creates the
 * action engine from it, and binds the WebView, engine, interceptors and this scope into a
 * per-view service locator. Only after that does it first read the lazy configurator and install
 * its clients and JS bridge on the WebView. configure() merges builder values into the current
 * config and pushes the result to the WebView settings, the chrome client and the engine. load()
 * and executeStartupActions() launch on the main dispatcher under the view's own job.
 */
package com.quanerex.android.mlwebkit.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.RelativeLayout
import com.quanerex.android.mlwebkit.core.action.NativeActionEngine
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.config.webkit.InterceptorLists
import com.quanerex.android.mlwebkit.core.config.webkit.WebKitCoreConfig
import com.quanerex.android.mlwebkit.core.config.webkit.WebKitCoreConfigBuilder
import com.quanerex.android.mlwebkit.core.config.webview.WebViewConfig
import com.quanerex.android.mlwebkit.core.di.coreModule
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors
import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel
import com.quanerex.android.mlwebkit.core.js.message.JsMessage
import com.quanerex.android.mlwebkit.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mlwebkit.core.navigation.NavigationHistory
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest
import com.quanerex.android.mlwebkit.utils.di.ServiceLocator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The suppression covers the javaScriptEnabled = true setting in init.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), CoroutineScope {

    /**
     * Each view builds its own container, so the bindings made in init are local to this instance.
     */
    private val di = ServiceLocator(coreModule)

    @JvmField
    val pendingRequests: LinkedHashSet<(Int?) -> Unit> = LinkedHashSet()

    /**
     * Parent of every coroutine started by load and executeStartupActions, so cancelling it
     * cancels all of them. As a SupervisorJob, one child failing does not cancel the others.
     */
    val job = SupervisorJob()

    /**
     * First read in init, after the container bindings have been made.
     */
    private val webViewConfigurator: WebViewConfig by lazy {
        di.resolve(WebViewConfig::class.java)
    }

    private val javascriptChannel: WebKitJavascriptChannel by lazy {
        di.resolve(WebKitJavascriptChannel::class.java)
    }

    val navigationController: NavigationHistory by lazy {
        di.resolve(NavigationHistory::class.java)
    }

    val webApplicationInfo: WebApplicationInfo by lazy {
        di.resolve(WebApplicationInfo::class.java)
    }

    /**
     * Launched work runs on the main thread, where WebView methods such as loadUrl must be called.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    var config: WebKitCoreConfig
        private set

    var webView: WebView? = null
        private set

    val actionController: NativeActionEngine

    init {
        // Created before the config because the default user agent is read from this WebView's
        // settings.
        webView = WebView(context)
        val userAgent = webView?.settings?.userAgentString ?: ""
        config = WebKitCoreConfig(
            userAgent = userAgent,
            isFileAccessAllowed = false,
            interceptors = Interceptors().also { interceptors ->
                val coreInterceptors = InterceptorLists()
                // Copies each of the seven core interceptor lists into a fresh Interceptors
                // instance. configure() later extends this instance in place.
                interceptors.resourceRequestInterceptors += coreInterceptors.resourceRequestInterceptors
                interceptors.beforeLoadUrlInterceptors += coreInterceptors.beforeLoadUrlInterceptors
                interceptors.navigationInterceptors += coreInterceptors.navigationInterceptors
                interceptors.loadStartedInterceptors += coreInterceptors.loadStartedInterceptors
                interceptors.loadFinishedInterceptors += coreInterceptors.loadFinishedInterceptors
                interceptors.errorInterceptors += coreInterceptors.errorInterceptors
                interceptors.onBridgeJsConnectedInterceptors += coreInterceptors.onBridgeJsConnectedInterceptors
            },
            webKitNativeApi = WebViewApi(this@WebKitView),
            nativeActions = ArrayList(),
            startupExecuteListeners = ArrayList(),
            commandExecuteListeners = ArrayList(),
            fileChooserLauncher = null,
            javascriptConsoleLogger = null,
            isWideViewPortEnabled = null
        )
        // At this point the API is the WebViewApi wrapping this view, and nativeActions is still
        // empty. Actions added later arrive through configure().
        actionController = NativeActionEngine(
            api = config.webKitNativeApi,
            scope = this@WebKitView
        ).apply {
            actions += config.nativeActions
        }

        di.container.apply {
            bindClass(WebView::class.java, webView)
            bindObject(actionController)
            bindObject(config.interceptors)
            bindTyped(CoroutineScope::class.java, this@WebKitView)
        }

        webView?.apply {
            webViewClient = webViewConfigurator.webClient
            webChromeClient = webViewConfigurator.chromeClient

            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER

            // File URLs cannot read other file or cross-origin content. General file access
            // follows the config, which is false until configure() changes it.
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.allowContentAccess = true
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = config.isFileAccessAllowed

            // CookieManager is a process-wide singleton, so setAcceptCookie affects every WebView
            // in the process. Third-party cookies are enabled only for this WebView.
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(webView, true)
            }

            // Page scripts reach the channel through the global object
            // WebviewSDKCommunicationChannel.
            addJavascriptInterface(
                /* object = */ webViewConfigurator.javascriptChannel,
                /* name = */ "WebviewSDKCommunicationChannel"
            )
        }

        addView(webView)
    }

    /**
     * Each interceptor receives the previous one's output. If any returns null, the chain stops
     * and null is returned, which load() treats as "do not load". With three interceptors where
     * the second returns null, the third is never called. An empty list returns the initial
     * request with empty headers.
     */
    private suspend fun interceptLoadUrl(url: String): WebKitRequest? {
        val request = WebKitRequest(url, HashMap())
        return config.interceptors.beforeLoadUrlInterceptors.fold(request) { request, interceptor ->
            interceptor.intercept(request) ?: return null
        }
    }

    /**
     * Reached only when webView is null at load time. Every error interceptor's provide() is
     * invoked in list order.
     */
    private suspend fun onMissingSystemWebViewError(url: String) {
        config.interceptors.errorInterceptors.forEach {
            it.provide()
        }
    }

    /**
     * The method and payload are wrapped in a message of type "native_request" with a null third
     * field before going to the page.
     */
    fun sendNativeRequest(method: String, payload: Any?) {
        val message = JsMessage(
            "native_request",
            method,
            null,
            payload
        )
        javascriptChannel.dispatchToPage(message)
    }

    /**
     * Builder fields left null keep the current config value. List fields are appended to the
     * existing mutable lists rather than replacing them, so they grow across calls.
     */
    fun configure(builder: WebKitCoreConfigBuilder.() -> Unit) = WebKitCoreConfigBuilder().run {
        builder.invoke(this)

        // The provider receives the current agent. For example, { "$it App" } applied in two
        // configure calls appends " App" twice.
        val userAgent = userAgentProvider?.invoke(config.userAgent) ?: config.userAgent
        // applyTo mutates the same Interceptors object that load() already reads.
        val interceptors = config.interceptors.also { applyTo(it) }
        val isFileAccessAllowed = isFileAccessAllowed ?: config.isFileAccessAllowed
        val isWideViewPortEnabled = isWideViewPortEnabled ?: config.isWideViewPortEnabled
        val webKitNativeApi = webKitNativeApi ?: config.webKitNativeApi
        val nativeActions = config.nativeActions.apply {
            nativeActions?.takeIf { it.isNotEmpty() }?.let { addAll(it) }
        }
        val startupListeners = config.startupExecuteListeners.apply {
            startupExecuteListeners?.let { addAll(it) }
        }
        val commandListeners = config.commandExecuteListeners.apply {
            commandExecuteListeners?.let { addAll(it) }
        }
        val fileChooserLauncher = fileChooserLauncher ?: config.fileChooserLauncher
        val javascriptConsoleLogger = javascriptConsoleLogger ?: config.javascriptConsoleLogger

        config = WebKitCoreConfig(
            userAgent = userAgent,
            isFileAccessAllowed = isFileAccessAllowed,
            interceptors = interceptors,
            webKitNativeApi = webKitNativeApi,
            nativeActions = nativeActions,
            startupExecuteListeners = startupListeners,
            commandExecuteListeners = commandListeners,
            fileChooserLauncher = fileChooserLauncher,
            javascriptConsoleLogger = javascriptConsoleLogger,
            isWideViewPortEnabled = isWideViewPortEnabled
        )

        with(webView) {
            // Settings are written only when the agent differs from the value cached in the
            // configurator.
            if (webViewConfigurator.userAgent != userAgent) {
                this?.settings?.userAgentString = userAgent
                webViewConfigurator.userAgent = userAgent
            }

            // Always applied, so each configure writes the current config value to the
            // WebView.
            this?.settings?.allowFileAccess = config.isFileAccessAllowed
            // A null value leaves the WebView's current wide-viewport setting untouched.
            config.isWideViewPortEnabled?.let {
                this?.settings?.useWideViewPort = it
            }

            // Overwritten on every call with the merged values, so handlers from earlier calls
            // persist unless replaced.
            webViewConfigurator.chromeClient.apply {
                fileChooserHandler = config.fileChooserLauncher
                consoleMessageListener = config.javascriptConsoleLogger
            }
        }

        // The engine is re-pointed to the configured API, and the merged lists are appended to its
        // actions and listeners.
        config.webKitNativeApi?.let { actionController.api = it }
        actionController.actions += config.nativeActions
        actionController.startupListeners += config.startupExecuteListeners
        actionController.commandListeners += config.commandExecuteListeners

        // Makes the expression body of configure() return Unit rather than the value of the last
        // statement.
        Unit
    }

    /**
     * Runs on the main dispatcher. The returned Job lets the caller wait for or cancel the startup
     * run.
     */
    fun executeStartupActions(requests: List<NativeActionRequest>) = launch {
        actionController.executeStartup(requests)
    }

    val title: String
        get() = webView?.title ?: ""

    /**
     * The interceptor chain runs before any loading happens. A null result returns without
     * loading, and the URL and headers from the final request are passed to loadUrl.
     */
    fun load(url: String) = launch {
        val request = interceptLoadUrl(url) ?: return@launch

        webView?.let {
            it.loadUrl(request.url, request.headers)
        } ?: onMissingSystemWebViewError(url)
    }

    companion object {
        /**
         * Fully qualified class names are kept as plain strings.
         */
        @JvmField
        val WEB_APP_INTERFACE_CLASSES: List<String> = listOf(
            "com.quanerex.android.analytics.AnalyticsWebAppInterface",
            "com.quanerex.android.melidata.MelidataWebAppInterface"
        )
    }
}
