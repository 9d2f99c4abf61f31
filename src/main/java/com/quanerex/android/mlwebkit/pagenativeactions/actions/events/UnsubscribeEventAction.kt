/*
 * Removes a page event method from its topic's WebKitEventSubscriber, reversing
 * SubscribeEventAction. When the subscriber has no method names left, it is unsubscribed from
 * DataDispatcher and its Subscription is dropped from the event bus.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.events

import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.model.EventActionArgs

class UnsubscribeEventAction : PageNativeAction<WebViewApi> {

    companion object {
        const val ACTION = "unsubscribe_event"
    }

    /**
     * Keeps the message of the most recent failed validation; a successful call leaves it
     * unchanged.
     */
    var errorMessage: String? = null

    override suspend fun execute(
        request: NativeActionRequest,
        webViewApi: WebViewApi
    ): JsResult {
        val pageActionContext = webViewApi as PageActionContext
        val eventArgs = EventActionArgs(request.args)

        val topic = eventArgs.topic
        val eventMethod = eventArgs.eventMethod

        // Topic is checked before event_method, so only the topic message appears when both are
        // missing.
        if (topic.isNullOrEmpty()) {
            this.errorMessage = "The 'topic' value must be an non empty string."
            return JsResult.error(this.errorMessage)
        } else if (eventMethod.isNullOrEmpty()) {
            this.errorMessage = "The 'event_method' value must be a non empty string."
            return JsResult.error(this.errorMessage)
        }

        // An unknown topic or a method name not in the list changes nothing and still returns
        // success.
        return pageActionContext.eventBus?.let { eventBus ->
            eventBus.subscribers.firstOrNull { it.topic == topic }?.let { subscription ->
                subscription.eventSubscriber.topics.remove(eventMethod)

                // Example: with ["a", "b"], removing "a" keeps the subscription for "b"; removing
                // "b" as well empties the list and ends it.
                if (subscription.eventSubscriber.topics.isEmpty()) {
                    DataDispatcher.unsubscribe(topic, subscription.eventSubscriber)
                    eventBus.subscribers.remove(subscription)
                }
            }
            return JsResult.success()
        } ?: return JsResult.error("Could not unsubscribe to event because event bus is null.")
    }

    override val category: ActionFlags get() = ActionFlags.FLAG_TWO

    override val action: String get() = ACTION

}
