/*
 * Runs a single page request: the method name and map args become a NativeActionRequest for the
 * channel's action registry, and whatever it returns is sent back as a native_execution_result
 * carrying the page's callback id.
 */
package com.quanerex.android.mlwebkit.core.js.handler

import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel
import com.quanerex.android.mlwebkit.core.js.message.JsMessage

class JavascriptRequestHandler(private val channel: WebKitJavascriptChannel) : JsHandler {

    override fun canHandle(message: JsMessage): Boolean =
        message.messageType == "js_request"

    override suspend fun handle(message: JsMessage) {
        // A request without a method gets no reply at all.
        val method = message.method ?: return
        // Args that are not a map, such as a list, run as an empty map.
        val args = message.getArgMap() ?: emptyMap()

        val result = channel.actionRegistry.executeCommand(
            NativeActionRequest(
                action = method,
                args = ReadOnlyMap(args)
            )
        )

        // A null result leaves args null, and JsMessage.toMap then leaves the args key out.
        channel.dispatchToPage(
            JsMessage(
                messageType = "native_execution_result",
                callbackMsg = message.callbackMsg,
                args = result
            )
        )
    }
}
