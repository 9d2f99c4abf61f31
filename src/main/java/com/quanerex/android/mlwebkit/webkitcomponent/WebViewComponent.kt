/*
 * Hosts one WebView inside a RelativeLayout and runs a message bridge between page JavaScript and
 * native code. Construction creates the WebView when the system WebView is available, then
 * configures it at once, or in onAttachedToWindow when the feature checker enables new
 * initialization. Outgoing messages from sendEvent and sendResponse go through sendMessageToJs: it
 * serializes them with Gson, places them in javascriptTemplate and evaluates the result, storing
 * reply callbacks in pendingCallbacks under a counter key. Incoming calls arrive through
 * executeNative and run as tasks on the shared job scope, which is cancelled when the view
 * detaches; dispatchMessage hands one step of a call list to the delegate.
 */
package com.quanerex.android.mlwebkit.webkitcomponent

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.tortadex.android.components.ui.component.PairedCallback
import com.tortadex.driver.R
import com.quanerex.android.dynamic.core.WebViewCommand
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener
import com.quanerex.android.mlwebkit.webkitcomponent.security.WebKitFeatureCheckerImpl
import com.quanerex.android.mlwebkit.webkitcomponent.system.SystemWebViewChecker
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ExecutableTask
import com.quanerex.android.mlwebkit.webkitcomponent.utils.JobMultipleScope
import com.quanerex.android.mlwebkit.webkitcomponent.utils.JsonErrorReporter
import com.quanerex.android.mlwebkit.webkitcomponent.webclients.HttpErrorWebClient
import com.quanerex.android.mlwebkit.webkitcomponent.webclients.ResourceErrorWebClient

/**
 * Shared zero used as the default style, the starting callback counter and the history size when
 * there is no WebView.
 */
private const val DEFAULT_VALUE = 0

@Deprecated("WebViewComponent is deprecated")
class WebViewComponent @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE,
) : RelativeLayout(context, attributeSet, defStyle) {

    /**
     * Stays null when the system WebView is unavailable; every wrapper below then does nothing or
     * returns a fallback.
     */
    var webView: WebView? = null
        private set

    private var webViewEventListener: WebViewEventListener? = null

    /**
     * Must be set before sendMessageToJs runs; each occurrence of templatePlaceholder in it is
     * replaced by the JSON message.
     */
    lateinit var javascriptTemplate: String

    lateinit var templatePlaceholder: String

    /**
     * Assigned only in setupWebView, keyed by the decimal string of callbackCounter.
     */
    lateinit var pendingCallbacks: HashMap<String, ResultCallback>

    /**
     * Incremented before each use, so the first stored callback gets key "1"; setupWebView resets
     * it to zero.
     */
    private var callbackCounter = DEFAULT_VALUE

    /**
     * While false, sendMessageToJs sends nothing and answers any callback with a not-connected
     * code.
     */
    var connected: Boolean = false

    private val systemWebViewChecker: SystemWebViewChecker = SystemWebViewChecker()

    internal val webviewSettings: WebKitSettings

    /**
     * Scope for every task started by launchCoroutineIOThread; its job is cancelled in
     * onDetachedFromWindow.
     */
    private val job: JobMultipleScope = JobMultipleScope()

    /**
     * Its Gson serializes outgoing messages, and it reports failures when serialization fails.
     */
    val jsonBridge: JsonErrorReporter = JsonErrorReporter(Gson())

    /**
     * Decides when setup runs and whether scripts go through evaluateJavascript or a javascript:
     * URL.
     */
    private val featureChecker: WebKitFeatureCheckerImpl = WebKitFeatureCheckerImpl(AccountRecoveryMapper(26))

    var navigationHistory: NavigationHistory? = null
        private set

    init {
        webviewSettings = WebKitSettings()

        // Both branches create the WebView; only the else branch configures it now, while the
        // other leaves setup to onAttachedToWindow.
        if (featureChecker.isNewInitializationEnabled(context)) {
            createWebView()
        } else {
            createWebView()
            webView?.also { setupWebView() }
        }
    }

    fun canGoBack(): Boolean = webView?.canGoBack() == true

    /**
     * The script goes through loadUrl, so it runs as the same WebViewCommand task on the job
     * scope.
     */
    fun executeJavascript(js: String, callbackMsg: String?) {
        loadUrl(js, callbackMsg)
    }

    /**
     * Loads [url] with the component's headers; a non-null [authToken] is sent as a Bearer
     * Authorization header.
     */
    fun loadUrl(url: String, authToken: String?) {
        // Loading is deferred to a task on the job scope; with no WebView the delegate gets
        // ERROR_UNKNOWN for this url instead.
        webView?.also {
            launchCoroutineIOThread(WebViewCommand(this, authToken, url, 3))
        } ?: reportMissingWebView(url)
    }

    fun reportMissingWebView(errorUrl: String) {
        // With no delegate set, the missing WebView is not reported at all.
        webViewEventListener?.also {
            val message = context.getString(R.string.webkit_component_missing_webview_error)
            it.onReceivedError(this, WebViewClient.ERROR_UNKNOWN, message, errorUrl)
        }
    }

    fun goBack() {
        webView?.goBack()
    }

    fun goBackOrForward(steps: Int) {
        webView?.goBackOrForward(steps)
    }

    fun restoreState(savedInstanceState: Bundle) {
        webView?.restoreState(savedInstanceState)
    }

    fun saveState(out: Bundle) {
        webView?.saveState(out)
    }

    fun setAttachment(hasFileAccessPermission: Boolean) {
        webView?.settings?.allowFileAccess = hasFileAccessPermission
    }

    fun setD2idMode(deviceId: String?) {
        // A null id removes the header, so later loads stop sending an earlier device id.
        if (deviceId == null) {
            webviewSettings.headers.remove("x-d2id")
        } else {
            webviewSettings.headers["x-d2id"] = deviceId
        }
    }

    fun setUserAgent(userAgent: String?) {
        webView?.settings?.userAgentString = userAgent
    }

    fun setWebChromeClient(client: WebChromeClient) {
        webView?.webChromeClient = client
    }

    fun setDownloadListener(listener: DownloadListener) {
        webView?.setDownloadListener(listener)
    }

    fun setWebViewOnTouchListener(listener: OnTouchListener) {
        webView?.setOnTouchListener(listener)
    }

    fun setWebViewLayout(layoutParams: ViewGroup.LayoutParams) {
        webView?.layoutParams = layoutParams
    }

    fun getWebviewListSize(): Int = webView?.copyBackForwardList()?.size ?: DEFAULT_VALUE

    fun getTitle(): String? {
        // Returns the WebView's title, which may itself be null; the empty string is only for a
        // missing WebView.
        webView?.also { return it.title }
        return ""
    }

    fun addHeaders(headers: Map<String, Any?>) {
        // putAll overwrites existing keys, so the latest value for a header wins.
        webviewSettings.headers.putAll(headers)
    }

    internal fun addJsInterface(obj: Any, name: String) {
        webView?.addJavascriptInterface(obj, name)
    }

    fun dispatchMessage(
        callbacks: List<*>,
        functions: List<*>,
        args: Map<*, *>,
        position: Int,
    ) {
        // Without a delegate the call is dropped; the casts below throw if an entry lacks a String
        // "method" or is not a map.
        if (webViewEventListener == null) {
            return
        }
        // Example: functions [{method:"a"}, {method:"b", args:{x:1}}] with position 1 gives method
        // "b" and args {x:1}; a missing "args" key gives null.
        val currentFunction = functions[position] as Map<*, *>
        val method = currentFunction["method"] as String
        val methodArgs = currentFunction["args"]

        // The callback receives the full call lists, the shared args and the current position.
        val onJavscriptCallback = MultiExecutionCallback(this, callbacks, position, functions, args)

        webViewEventListener?.also {
            dispatchJSCall(method, methodArgs, onJavscriptCallback, it)
        }
    }

    fun sendEvent(eventType: String?, body: Any?) {
        // Null or empty event types are ignored; others are wrapped as a native_event with "event"
        // and "data" and sent without a reply callback.
        if (eventType.isNullOrEmpty()) {
            return
        }
        launchCoroutineIOThread {
            sendMessageToJs(
                hashMapOf("message_type" to "native_event", "args" to hashMapOf("event" to eventType, "data" to body)),
                null
            )
        }
    }

    internal fun launchCoroutineIOThread(block: ExecutableTask) {
        job.launch(block)
    }

    private fun dispatchJSCall(
        method: String,
        methodArgs: Any?,
        onJavascriptCallback: ResultCallback,
        webViewEventListener: WebViewEventListener,
    ) {
        webViewEventListener.onJavascriptCall(this, method, methodArgs, onJavascriptCallback)
    }

    @Suppress("UnsafeExternalCall")
    fun sendMessageToJs(message: MutableMap<String, Any>, callback: ResultCallback?) {

        // Answers right away with a null first argument and code webview_not_connected, so callers
        // are not left waiting.
        if (!connected) {
            if (callback != null) {
                val result = hashMapOf<String, Any>(
                    "code" to "webview_not_connected"
                )
                callback.respond(null, result)
            }
            return
        }

        if (callback != null) {
            // Example: the first callback is stored under "1" and the message gains callback_msg
            // "1", which the page echoes back.
            pendingCallbacks[(++callbackCounter).toString()] = callback
            message["callback_msg"] = callbackCounter.toString()
        }

        // The URL is used only to give context to a serialization error report.
        val currentUrl = webView!!.url

        // A self-referencing map makes Gson recurse until StackOverflowError; the error is
        // reported with the map's toString content and the placeholder becomes an empty string.
        val serializableMessage = try {
            jsonBridge.gson.toJson(message)
        } catch (error: StackOverflowError) {
            // Handling this exception insures sdk can recovery even with an infinite loop
            val filters = mapOf(("serialized_object_content" to message.toString()))
            jsonBridge.reportError(error.message, filters.toMutableMap(), error, currentUrl)
            ""
        }

        // Example: template "handle(%s)" with placeholder "%s" and message {"a":1} yields
        // handle({"a":1}).
        val paramToEvaluate = javascriptTemplate.replace(templatePlaceholder, serializableMessage)
        val newParamToEvaluate = "javascript:$paramToEvaluate"

        // evaluateJavascript is given no result callback; the other path navigates to the
        // javascript: URL, which runs the script in the current page.
        webView?.also { webView ->
            if (featureChecker.isEvaluateJSActive(context)) {
                webView.evaluateJavascript(paramToEvaluate, null)
            } else {
                webView.loadUrl(newParamToEvaluate)
            }
        } ?: reportMissingWebView(newParamToEvaluate)
    }

    // Answers a JS message that carries a "callback_msg" with the result of the native execution
    fun sendResponse(message: Map<*, *>, result: Any?, error: Any?) {
        // Only messages carrying callback_msg get a reply; the "error" key appears only when error
        // is non-null, and the reply registers no callback of its own.
        val callbackMsg = message["callback_msg"]
        if (callbackMsg != null) {
            val args = hashMapOf<String, Any?>(
                "result" to result
            )
            if (error != null) {
                args["error"] = error
            }
            val response = hashMapOf<String, Any>(
                "message_type" to "native_execution_result",
                "callback_msg" to callbackMsg,
                "args" to args
            )
            sendMessageToJs(response, null)
        }
    }

    private fun createWebView() {
        // Returns with webView still null when the system WebView is unavailable.
        if (!systemWebViewChecker.isAvailable(context)) {
            return
        }

        // On Android P and later, WebView.setDataDirectorySuffix gives a process other than the
        // main one its own data directory, and it must run before the process creates its first
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = context.applicationInfo.processName
            val packageName: String = context.applicationInfo.packageName
            if (!TextUtils.isEmpty(processName)) {
                if (packageName.equals(processName).not()) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }

        webView = WebView(context).also {
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(it)
        }
    }

    private fun setupWebView() {
        // Does nothing without a WebView; otherwise it enables cookies, picks a client by API
        // level, blocks file and content access, sets headers and the bridge, and resets callback
        // state.
        val webview = webView ?: return

        CookieManager.getInstance().also {
            it.setAcceptCookie(true)
            it.setAcceptThirdPartyCookies(webview, true)
        }

        // Below Android N the HttpErrorWebClient is used; from N on, the ResourceErrorWebClient.
        webview.webViewClient = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            HttpErrorWebClient(this)
        } else {
            ResourceErrorWebClient(this)
        }

        webview.settings.apply {
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = false
        }

        // Read before setUserAgent replaces it, so this header carries the WebView's default user
        // agent.
        val userAgent = webview.settings.userAgentString
        webviewSettings.headers["x-webview-user-agent"] = userAgent

        val deviceProfileId: String? =
            com.facebook.imagepipeline.nativecode.c.K()?.deviceProfileId
        // The session header is added only when an id exists and the settings' feature checker
        // allows it.
        if (deviceProfileId != null &&
            webviewSettings.featureChecker.isMeliSessionIdEnable(context)
        ) {
            webviewSettings.headers["x-meli-session-id"] = deviceProfileId
        }

        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true

        setUserAgent(WebViewConfigManager.getUserAgent(context))

        // Exposes this view to page scripts under this name; only methods marked
        // @JavascriptInterface, such as executeNative, can be called.
        webview.addJavascriptInterface(this, "WebviewSDKCommunicationChannel")

        webview.isVerticalScrollBarEnabled = false
        webview.isHorizontalScrollBarEnabled = false
        webview.overScrollMode = View.OVER_SCROLL_NEVER

        // Rerunning setup resets the counter and drops any callbacks still waiting for a reply.
        callbackCounter = DEFAULT_VALUE
        pendingCallbacks = hashMapOf()
        navigationHistory = NavigationHistory(webview)
    }

    @JavascriptInterface
    fun executeNative(jsonParam: String) {
        // The WebView calls bridge methods off the main thread; the raw JSON is handed to a
        // PairedCallback task on the job scope.
        launchCoroutineIOThread(PairedCallback(this, jsonParam))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        webView?.also {
            // Setup is deferred to here only under new initialization, and runs again on each
            // attach.
            if (featureChecker.isNewInitializationEnabled(context)) {
                setupWebView()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops tasks still running on the scope once the view leaves the window.
        job.job.cancel(null)
    }

    fun getDelegate(): WebViewEventListener? = webViewEventListener

    /**
     * A null delegate disables dispatchMessage and missing-WebView reports.
     */
    fun setDelegate(delegate: WebViewEventListener?) {
        webViewEventListener = delegate
    }
}
