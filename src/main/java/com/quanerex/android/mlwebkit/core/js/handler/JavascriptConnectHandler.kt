/*
 * Handles the page's connect message, which opens the bridge. It marks the channel connected and
 * stores the call script and placeholder the page sent. It then replies by reusing the incoming
 * message as a native_execution_result that carries native info, copies the page's app info into
 * the shared WebApplicationInfo, and pushes that info into each connect interceptor's error
 * tracker. Order matters: the script and placeholder must be set before dispatchToPage, or no
 * reply would be sent, and the app info must be stored before the interceptors read it.
 */
package com.quanerex.android.mlwebkit.core.js.handler

import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel
import com.quanerex.android.mlwebkit.core.js.message.JsMessage
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.core.js.message.WebKitInfo

class JavascriptConnectHandler(val channel: WebKitJavascriptChannel) : JsHandler {

    private object JsKeys {
        const val JS_INVOCATION = "js_invocation"
        const val WEB_INFO = "web_app_info"
        const val CALL_SCRIPT = "call_script"
        const val CALL_PLACEHOLDER = "call_placeholder"
    }

    override fun canHandle(message: JsMessage) = message.messageType.equals("connect")

    override suspend fun handle(message: JsMessage) {
        // A connect message without an argument map is ignored entirely and leaves the channel
        // unconnected.
        val args = message.getArgMap() ?: return
        channel.connected = true
        val callScript = args.getCallScript()
        val callPlaceholder = args.getCallPlaceholder()
        channel.scriptPlaceholders.callScript = callScript
        channel.scriptPlaceholders.callPlaceholder = callPlaceholder
        val nativeInfo = WebKitInfo()
        val ack = JsResult { result(nativeInfo) }
        // The incoming message is changed in place, so the reply keeps its remaining fields and
        // only its type, method and args are replaced.
        message.messageType = "native_execution_result"
        message.method = null
        message.args = ack.toMap()
        channel.dispatchToPage(message)
        args.setWebAppInfo()
        dispatchConnectedInterceptors()
    }

    private fun Map<String, Any?>.getCallScript(): String? {
        // Reads args["js_invocation"]["call_script"]. A missing key or a wrong type gives null,
        // which makes later dispatches evaluate nothing.
        return (this[JsKeys.JS_INVOCATION] as? Map<*, *>)?.get(JsKeys.CALL_SCRIPT) as? String
    }

    private fun Map<String, Any?>.getCallPlaceholder(): String? {
        return (this[JsKeys.JS_INVOCATION] as? Map<*, *>)?.get(JsKeys.CALL_PLACEHOLDER) as? String
    }

    private fun Map<String, Any?>.setWebAppInfo() {
        // Entries are added to, or overwrite, the shared info map. A missing or non-map
        // web_app_info leaves that map untouched.
        val webInfo = this[JsKeys.WEB_INFO] as? Map<*, *> ?: return
        // Only entries with a non-empty value are kept.
        webInfo.filterValues { !it?.toString().isNullOrEmpty() }
            .forEach { (key, value) ->
                channel.webAppInfo.info[key as String] = value.toString()
            }
    }

    /**
     * Each interceptor's tracker receives the shared WebApplicationInfo instance plus one extra
     * per info entry, so this has to run after setWebAppInfo.
     */
    private fun dispatchConnectedInterceptors() {
        channel.interceptors.onBridgeJsConnectedInterceptors.forEach { interceptor ->
            val webApplicationInfo = channel.webAppInfo
            val tracker = interceptor.errorTracker
            tracker.webAppInfo = webApplicationInfo
            webApplicationInfo.info.forEach { (key, value) ->
                tracker.wrapper.addExtra(key, value)
            }
        }
    }
}
