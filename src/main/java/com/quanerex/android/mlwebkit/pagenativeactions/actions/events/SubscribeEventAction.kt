/*
 * Subscribes a page event method to a DataDispatcher topic. This action adds a Subscription to the
 * event bus's subscribers list only when none with that topic exists. Otherwise it appends the
 * method name to the existing WebKitEventSubscriber's list instead of calling
 * DataDispatcher.subscribe again. UnsubscribeEventAction reverses this, dropping the subscription
 * once its list of names is empty.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.events

import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.eventbus.Subscription
import com.quanerex.android.mlwebkit.pagenativeactions.eventbus.WebKitEventSubscriber
import com.quanerex.android.mlwebkit.pagenativeactions.model.EventActionArgs

class SubscribeEventAction : PageNativeAction<WebViewApi> {

    companion object {
        const val ACTION = "subscribe_event"
    }

    var errorMessage: String? = null

    override suspend fun execute(
        request: NativeActionRequest,
        webViewApi: WebViewApi
    ): JsResult {
        val pageActionContext = webViewApi as PageActionContext
        val eventArgs = EventActionArgs(request.args)

        val topic = eventArgs.topic
        val eventMethod = eventArgs.eventMethod

        // Topic is checked first, so when both values are missing only the topic message is
        // returned.
        if (topic.isNullOrEmpty()) {
            this.errorMessage = "The 'topic' value must be an non empty string."

            return JsResult.error(this.errorMessage)
        } else if (eventMethod.isNullOrEmpty()) {
            this.errorMessage = "The 'event_method' value must be a non empty string."

            return JsResult.error(this.errorMessage)
        }

        return pageActionContext.eventBus?.let { eventBus ->
            var shouldCreateSubscriber = true
            eventBus.subscribers.firstOrNull { it.topic == topic }?.let { subscription ->
                if (!subscription.eventSubscriber.topics.contains(eventMethod))
                    subscription.eventSubscriber.topics.add(eventMethod)

                shouldCreateSubscriber = false
            }

            if (shouldCreateSubscriber) {
                // A new subscriber starts with only this method name and is tied to the bus's
                // webView.
                val eventSubscriber = WebKitEventSubscriber(
                    mutableListOf(eventMethod),
                    eventBus.webView
                )
                val subscription = Subscription(topic, eventSubscriber)
                // Registered with DataDispatcher and recorded in the bus together, which
                // UnsubscribeEventAction relies on to undo both.
                DataDispatcher.subscribe(topic, eventSubscriber)
                eventBus.subscribers.add(subscription)
            }

            // Success is returned whether the topic was new or already subscribed.
            return JsResult.success()
        } ?: return JsResult.error("Could not subscribe to topic because event bus is null.")
    }

    override val category: ActionFlags get() = ActionFlags.FLAG_TWO

    override val action: String get() = ACTION

}
