/*
 * Publishes a page event to DataDispatcher under a named topic. Arguments are read through
 * EventActionArgs, and the data and topic are validated. Each data entry is then copied into a
 * Bundle that is dispatched with the topic. Failures come back as JsResult errors, and the
 * WebViewApi must be a PageActionContext or the cast throws ClassCastException.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.events

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.model.EventActionArgs
import java.io.Serializable

class DispatchEventAction : PageNativeAction<WebViewApi> {

    companion object {
        const val ACTION = "dispatch_event"
    }

    /**
     * Holds the last validation message and is not cleared by a later successful call.
     */
    var errorMessage: String? = null

    override suspend fun execute(
        request: NativeActionRequest,
        webViewApi: WebViewApi
    ): JsResult {
        val pageNativeActionContext = webViewApi as PageActionContext
        val eventArgs = EventActionArgs(request.args)
        var canBeExecuted = true
        // A data value that is present but not a map becomes null here, so the action fails
        // before the topic is checked.
        val data: Map<*, *>? = eventArgs.data
        // Fails only when a raw data value exists that EventActionArgs did not read as a map;
        // absent or null data goes on to the topic check.
        if (data == null && request.args["data"] != null) {
            this.errorMessage = "The 'data' value must be an object or null."
            canBeExecuted = false
        } else {
            val topicArg = eventArgs.topic
            if (topicArg.isNullOrEmpty()) {
                this.errorMessage = "The 'topic' value must be an non empty string."
                canBeExecuted = false
            }
        }

        return if (!canBeExecuted) {
            JsResult.error(this.errorMessage)
        } else if (pageNativeActionContext.eventBus == null) {
            JsResult.error("Could not dispatch to topic because event bus is null.")
        } else {
            val topic = eventArgs.topic
            // With absent or null data, dataArg is null and an empty Bundle is still dispatched to
            // the topic.
            val dataArg = eventArgs.data as? Map<String,Any?>
            val bundle = Bundle()

            // Each value must be Serializable or null, or the action fails with an error.
            dataArg?.forEach { entry ->
                val value = entry.value
                if (value != null && value !is Serializable) {
                    // This return leaves execute itself because forEach is inline, so nothing is
                    // dispatched and the partly filled Bundle is dropped.
                    return JsResult.error("The 'data' value for '${entry.key}' can not be dispatched.")
                }
                bundle.putSerializable(entry.key, value as Serializable?)
            }

            topic?.let { DataDispatcher.dispatch(topic,bundle) }
            JsResult.success()
        }
    }

    override val category: ActionFlags get() = ActionFlags.FLAG_TWO

    override val action: String get() = ACTION
}
