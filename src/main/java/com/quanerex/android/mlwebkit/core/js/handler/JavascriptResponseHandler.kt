/*
 * Delivers the page's answer to a call that native code started: the callback id finds and removes
 * the pending entry in the channel's message queue, and the reply args, wrapped as JsResultData,
 * are sent to that entry.
 */
package com.quanerex.android.mlwebkit.core.js.handler

import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel
import com.quanerex.android.mlwebkit.core.js.message.JsMessage
import com.quanerex.android.mlwebkit.core.js.message.JsResultData

class JavascriptResponseHandler(private val channel: WebKitJavascriptChannel) : JsHandler {

    override fun canHandle(message: JsMessage): Boolean =
        message.messageType == "js_execution_result"

    override suspend fun handle(message: JsMessage) {
        val args = message.getArgMap()
        val callbackMsg = message.callbackMsg ?: return
        // The queue is keyed by the id's string form (7 becomes "7"), and the entry is removed
        // even when args is missing, in which case nothing is sent.
        val callbackMessage = channel.messageQueue.remove(callbackMsg.toString())

        args?.let {
            callbackMessage?.send(
                JsResultData(it).apply {
                    // For example an error {"msg":"x"} becomes
                    // {"code":"webview_error","data":{"msg":"x"}}.
                    if (this.error != null) {
                        // The page's error is wrapped under a webview_error code
                        this.error = mapOf(
                            "code" to "webview_error",
                            "data" to (this.error ?: emptyMap<String, Any>())
                        )
                    }
                }
            )
        }
    }
}
