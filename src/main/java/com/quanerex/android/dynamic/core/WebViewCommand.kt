/*
 * Combines several callback roles in one object, using untyped fields whose meaning depends on the
 * entry point. execute either loads a URL into a WebViewComponent, adding or removing a bearer
 * Authorization header, or handles a message sent by the web page. onFinish treats the fields as
 * an ExecuteEventSyncPerformer, a Flox and a callback, and moves the performer on to its next
 * step.
 */
package com.quanerex.android.dynamic.core

import android.os.Build
import com.tortadex.driver.R
import com.quanerex.android.dynamic.models.DynamicModuleCatalog
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.engine.performers.execute_event_sync.ExecuteEventSyncPerformer
import com.quanerex.android.mlwebkit.webkitcomponent.ResponseCallback
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ExecutableTask
import io.reactivex.functions.Consumer

class WebViewCommand : Consumer<Any?>, PerformerCallback, ExecutableTask {

    /**
     * Only execute reads type; onFinish and accept ignore it.
     */
    private val type: Int
    private val target: Any?
    private val param1: Any?
    private val param2: Any?

    constructor(component: WebViewComponent, param1: String?, param2: Any?, type: Int) {
        this.type = type
        this.target = component
        this.param1 = param1
        this.param2 = param2
    }

    /**
     * The parameter order here is target, param2, param1, unlike the first constructor, so callers
     * must pass the second value before the first.
     */
    constructor(target: Any?, param2: Any?, param1: Any?, type: Int) {
        this.type = type
        this.target = target
        this.param2 = param2
        this.param1 = param1
    }

    // Type 3 loads a URL; the other types handle a message sent by the web page
    override fun execute() {
        when (this.type) {
            3 -> executeLoadUrl()
            else -> executeJsMessage()
        }
    }

    /**
     * Throws ClassCastException unless target is an ExecuteEventSyncPerformer and param2 is a
     * Flox; param1 may be null.
     */
    override fun onFinish() {
        val execute = this.target as ExecuteEventSyncPerformer
        val currentFlox = this.param2 as Flox
        val currentCallback = this.param1 as PerformerCallback?
        execute.processNext(currentFlox, currentCallback)
    }

    override fun accept(t: Any?) {
        val dynamicModuleContext = this.target as DynamicModuleContext
        val dynamicModule = this.param2 as DynamicModuleCatalog
        val error = t as Throwable
    }

    private fun executeLoadUrl() {
        val webKitComponent: WebViewComponent = this.target as WebViewComponent
        val authToken = this.param1 as String?
        val url = this.param2 as String
        // The component's own headers map is changed in place, so a token set here stays in place
        // for later loads until a null token removes it.
        val headers = webKitComponent.webviewSettings
        // A token "abc" becomes the header value "Bearer abc".
        if (authToken == null) {
            headers.headers.remove("Authorization")
        } else {
            "Bearer $authToken".also { headers.headers.put("Authorization", it) }
        }
        // Header values are turned into strings for loadUrl; with no WebView nothing is loaded.
        webKitComponent.webView?.loadUrl(url, headers.headers.mapValues { it.value.toString() })
    }

    private fun executeJsMessage() {
        val webKitComponent = this.target as WebViewComponent
        val method = this.param1 as String
        val message = this.param2 as Map<String, Any?>
        // The method string selects the handler, and unknown methods are ignored without a
        // response.
        when (method) {
            "js_request" -> {
                val requestHandler = webKitComponent.getDelegate()
                // Without a delegate the request gets no response at all.
                if (requestHandler != null) {
                    val methodName = message["method"] as String?
                    val args = message["args"]
                    // Missing args are answered with a validation_error whose info is the
                    // localized text naming the method.
                    if (args == null) {
                        val errorText = webKitComponent.context
                            .getString(R.string.webkit_component_method_args_null_error, methodName)
                        val exception = IllegalArgumentException(errorText)
                        val error = HashMap<String, Any?>()
                        error["cause"] = "validation_error"
                        error["info"] = exception.message
                        webKitComponent.sendResponse(message, null, error)
                    } else {
                        // ResponseCallback keeps the original message so the answer can be matched
                        // to this request.
                        requestHandler.onJavascriptCall(
                            webKitComponent,
                            methodName,
                            args,
                            ResponseCallback(webKitComponent, message)
                        )
                    }
                }
            }
            "js_multi_request" -> {
                // The multi-request is passed to the component starting at index 0 with an empty
                // result list.
                if (webKitComponent.getDelegate() != null) {
                    // Processing starts at index 0 with an empty result list. A missing args list
                    // fails the cast.
                    webKitComponent.dispatchMessage(ArrayList<Any?>(), message["args"] as List<*>, message, 0)
                }
            }
            "connect" -> {
                // The page's call script and placeholder come from args.js_invocation, and missing
                // keys fail the casts; the reply carries the device model.
                webKitComponent.connected = true
                webKitComponent.javascriptTemplate =
                    ((message["args"] as Map<*, *>)["js_invocation"] as Map<*, *>)["call_script"] as String
                webKitComponent.templatePlaceholder =
                    ((message["args"] as Map<*, *>)["js_invocation"] as Map<*, *>)["call_placeholder"] as String
                val response = HashMap<String, Any?>()
                response["model"] = Build.MODEL
                webKitComponent.sendResponse(message, response, null)
            }
            "js_execution_result" -> {
                // Removing the pending callback means each one answers at most once, and an
                // unknown callback_msg is ignored.
                val callbackMsg = (message["args"] as Map<*, *>)["callback_msg"] as String?
                val resultCallback = webKitComponent.pendingCallbacks.remove(callbackMsg)
                if (resultCallback != null) {
                    val result = (message["args"] as Map<*, *>)["result"]
                    val errorData = (message["args"] as Map<*, *>)["error"]
                    var error: HashMap<String, Any?>? = null
                    // An error is sent only when the page supplied one, wrapped under code
                    // "webview_error" with the page's data.
                    if (errorData != null) {
                        error = HashMap()
                        error["code"] = "webview_error"
                        error["data"] = errorData
                    }
                    resultCallback.respond(result, error)
                }
            }
            else -> {
            }
        }
    }
}
