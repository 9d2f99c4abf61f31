/*
 * Removes a page's subscription to an event topic. After validating topic and event_method, it
 * walks the subscriptions held in the registry's b set. It deletes the pages that match the
 * webview's current navigation entry and the requested method, and it unsubscribes the listener
 * from EventDispatcher once a topic's page list becomes empty. The WebViewComponent whose
 * navigation history is read is taken from the registry's d_2. Success is reported whenever
 * validation passes, even when nothing matched or the navigation info is empty.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.text.TextUtils;

import com.quanerex.android.commons.data.dispatcher.EventDispatcher;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.events.PageEventSubscriber;
import com.quanerex.android.mlwebkit.webkitcomponent.events.SubscribedPage;
import com.quanerex.android.mlwebkit.webkitcomponent.events.Subscription;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fields topic, eventMethod and errors persist between calls. Each failure path rewrites the
 * info key of errors, so a stale message is replaced rather than merged.
 */
public final class UnsubscribeStrategy implements Strategy {

    /**
     * String that references the topic to which a page is interested in subscribing.
     */
    public String topic;

    /**
     * String that references the method that will be triggered in the page when the topic emits data.
     */
    public String eventMethod;

    /**
     * Error map.
     */
    public final HashMap errors = new HashMap();


    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {
        boolean isValid;
        if (!(data instanceof Map)) {
            // A non-Map payload sets info to null, so the reply still contains the info key but
            // carries no message.
            errors.put("info", null);
            isValid = false;
        } else {
            isValid = validator((Map) data);
        }
        if (!isValid) {
            HashMap error = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"));
            error.putAll(errors);
            callback.respond(null, error);
        } else {
            topic = String.valueOf(((Map) data).get("topic"));
            eventMethod = String.valueOf(((Map) data).get("event_method"));
            com.google.maps.android.clustering.algo.d registry = webViewHost.getSubscriptionRegistry();
            String currentTopic = this.topic;
            String currentEventMethod = this.eventMethod;
            // Pages are matched against the webview's current history entry, so a call only
            // affects the entry being viewed. An empty navigation map skips removal entirely.
            HashMap navigationMap =
                (HashMap) ((WebViewComponent) registry.d_2).getNavigationHistory().getNavigationInfo();
            if (!navigationMap.isEmpty()) {
                String navigationIndex = (String) navigationMap.get("current_index");
                String navigationUrl = (String) navigationMap.get("url");
                // Iterator.remove is used on both the subscription set and each page list, so
                // entries can be dropped during the loop without a
                // ConcurrentModificationException.
                Iterator iterator = ((HashSet) registry.b).iterator();
                while (iterator.hasNext()) {
                    Subscription subscription = (Subscription) iterator.next();
                    // Every subscription with this topic is visited, not only the first, so all
                    // duplicates for one topic are pruned.
                    if (subscription.topic.equals(currentTopic)) {
                        List pages = subscription.pages;
                        Iterator pageIterator = pages.iterator();
                        // removes the pages of the current navigation entry that match the event method
                        while (pageIterator.hasNext()) {
                            SubscribedPage page = (SubscribedPage) pageIterator.next();
                            if (page.getIndex().equals(navigationIndex) && page.getUrl().equals(navigationUrl)
                                && (page.getEventMethod().equals(currentEventMethod) || currentEventMethod == null)) {
                                pageIterator.remove();
                            }
                        }
                        // drops the whole subscription once no page listens to the topic anymore
                        if (pages.isEmpty()) {
                            // The subscription leaves the set before its listener is detached, and
                            // the requested topic used for unsubscribing equals subscription.topic
                            // at this point. c_2 is left holding the last listener unsubscribed in
                            // this call.
                            iterator.remove();
                            PageEventSubscriber listener = subscription.listener;
                            registry.c_2 = listener;
                            EventDispatcher.unsubscribe(currentTopic, listener);
                        }
                    }
                }
            }
            callback.respond("Success", null);
        }
    }

    /**
     * topic is checked before event_method, so a call missing both reports only the topic message.
     */
    private boolean validator(Map data) {
        final Object topic = data.get("topic");
        if (!(topic instanceof String && !TextUtils.isEmpty((String) topic))) {
            errors.put("info", "The 'topic' value must be an non empty string.");
            return false;
        }

        final Object eventMethod = data.get("event_method");
        if (!(eventMethod instanceof String && !TextUtils.isEmpty((String) eventMethod))) {
            errors.put("info", "The 'event_method' value must be a non empty string.");
            return false;
        }

        return true;
    }
}
