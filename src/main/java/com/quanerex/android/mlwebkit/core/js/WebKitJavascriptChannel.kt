/*
 * Bridges a WebView page and native code in both directions. Page-to-native messages arrive
 * through executeNative as JSON strings. They are parsed on the coroutine scope and passed to the
 * first handler in handlerRegistry that accepts them. Native-to-page messages go through
 * dispatchToPage, which serializes them, substitutes the text into a call script the page supplied
 * on connect, and evaluates the result. The connect handler must run first: until it sets
 * connected and the script placeholders, dispatchToPage sends nothing.
 */
package com.quanerex.android.mlwebkit.core.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.tortadex.driver.step.scanner.util.QRTracker
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.mlwebkit.core.action.NativeActionEngine
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors
import com.quanerex.android.mlwebkit.core.js.handler.JavascriptConnectHandler
import com.quanerex.android.mlwebkit.core.js.handler.JavascriptMultipleRequestHandler
import com.quanerex.android.mlwebkit.core.js.handler.JavascriptRequestHandler
import com.quanerex.android.mlwebkit.core.js.handler.JavascriptResponseHandler
import com.quanerex.android.mlwebkit.core.js.handler.JsHandler
import com.quanerex.android.mlwebkit.core.js.message.JsMessage
import com.quanerex.android.mlwebkit.core.js.message.JsResultData
import com.quanerex.android.mlwebkit.utils.coroutines.ResultChannel
import com.quanerex.android.mlwebkit.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mlwebkit.core.utils.SerializationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A null webView turns every evaluation into a no-op, while incoming messages are still parsed and
 * routed.
 */
class WebKitJavascriptChannel(
    val webView: WebView?,
    val scope: CoroutineScope,
    val actionRegistry: NativeActionEngine,
    val interceptors: Interceptors,
    val webAppInfo: WebApplicationInfo,
) {

    /**
     * Gates dispatchToPage and is set to true when a connect message is handled.
     */
    var connected: Boolean = false
    // The results the page still owes, by callback id
    internal val messageQueue = HashMap<String, ResultChannel<JsResultData>>()
    /**
     * Holds the call script and placeholder token written by the connect handler and read by
     * dispatchToPage.
     */
    val scriptPlaceholders = QRTracker()
    /**
     * Order matters: executeNative picks the first handler whose canHandle matches, so an earlier
     * entry wins over a later one.
     */
    val handlerRegistry: List<JsHandler> = listOf(
        JavascriptConnectHandler(this),
        JavascriptRequestHandler(this),
        JavascriptMultipleRequestHandler(this),
        JavascriptResponseHandler(this),
    )
    val parserWrapper = SerializationHelper(SerializationManager.getParser())

    /**
     * Empty scripts are skipped, which is what dispatchToPage passes when no call script or
     * placeholder is known. The result callback is null, so any value the script returns is
     * discarded.
     */
    fun evaluate(script: String) {
        if (script.isEmpty()) return
        webView?.evaluateJavascript(script, null)
    }

    fun dispatchToPage(message: JsMessage) {
        if (!connected) return
        val currentUrl = webView?.url
        val messageMap = message.toMap()
        // A StackOverflowError, for example from a very deeply nested map, is reported with the
        // map's text and the current URL and yields an empty string instead of crashing.
        val serialized = try {
            parserWrapper.serializer.serialize(messageMap)
        } catch (error: StackOverflowError) {
            val extras = mutableMapOf("serialized_object_content" to messageMap.toString())
            extras["current_url"] = currentUrl ?: "Unknown url"
            CrashReporter.trackException(
                extras,
                TrackableException("Could not serialize or deserialize a message received from the bridge.", error),
            )
            ""
        }
        // The serialized message is substituted into the call script announced by the page on connect.
        var script = ""
        // Every occurrence of the placeholder is replaced. For example, call script
        // bridge.receive(@@) with placeholder @@ and serialized {"a":1} becomes
        // bridge.receive({"a":1}). If either value is null, the script stays empty and nothing
        // runs.
        val callScript = scriptPlaceholders.callScript
        if (callScript != null) {
            val callPlaceholder = scriptPlaceholders.callPlaceholder
            if (callPlaceholder != null) {
                script = callScript.replace(callPlaceholder, serialized)
            }
        }
        evaluate(script)
    }

    @JavascriptInterface
    fun executeNative(jsonMapString: String): Job {
        // Work runs on scope, so the bridge call returns the Job at once instead of blocking the
        // caller.
        return scope.launch {
            val parsed = try {
                parserWrapper.serializer.deserialize(jsonMapString, Map::class.java)
            } catch (error: StackOverflowError) {
                CrashReporter.trackException(
                    mutableMapOf("serialized_object_content" to jsonMapString),
                    TrackableException("Could not serialize or deserialize a message received from the bridge.", error),
                )
                null
            }
            // A failed parse or a result that is not a map ends the coroutine without dispatching
            // anything.
            @Suppress("UNCHECKED_CAST")
            val map = parsed as? Map<String, Any> ?: return@launch
            val message = JsMessage(map)
            // Only the first matching handler runs, and messages no handler accepts are dropped.
            handlerRegistry.firstOrNull { it.canHandle(message) }?.handle(message)
        }
    }
}
