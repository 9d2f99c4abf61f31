package com.quanerex.android.mlwebkit.core.js.handler

import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel
import com.quanerex.android.mlwebkit.core.js.message.JsMessage
import com.quanerex.android.mlwebkit.core.js.message.JsResult

class JavascriptMultipleRequestHandler(private val channel: WebKitJavascriptChannel) : JsHandler {

    override fun canHandle(message: JsMessage): Boolean =
        message.messageType == "js_multi_request"

    /**
     * Runs entries in order, awaiting each action before the next; an entry without a method is
     * skipped and records no result.
     */
    override suspend fun handle(message: JsMessage) {
        val batchRequests = (message.args as? List<*>)
            ?.mapNotNull {
                // Entries that are not JSON objects are skipped
                it as? Map<*, *>
            }
            ?: return

        val results = mutableListOf<JsResult>()

        // The result of the request just executed; a null result is recorded as success.
        var finalResult: JsResult? = null

        for (singleRequest in batchRequests) {
            val request = JsMessage(singleRequest)
            val method = request.method ?: continue
            val args = request.getArgMap() ?: emptyMap()

            finalResult = channel.actionRegistry.executeCommand(
                NativeActionRequest(
                    action = method,
                    args = ReadOnlyMap(args)
                )
            )

            results += finalResult ?: JsResult.success()
        }

        // Without a callback id the actions still run but nothing is sent back; the page gets one
        // result per executed entry, in order.
        if (message.callbackMsg != null) {
            channel.dispatchToPage(
                JsMessage(
                    messageType = "native_multi_execution_result",
                    callbackMsg = message.callbackMsg,
                    args = results
                )
            )
        }
    }
}
