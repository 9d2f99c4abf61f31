package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.text.TextUtils;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Strategy that manages topic subscriptions from webviews navigating this app.
 *
 * webview data is sent through the topic registered. Some guardrails are applied, if
 * a page change does not match a subscribed url, the data is not sent.
 */
public final class SubscribeStrategy implements Strategy {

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

    /**
     * Executes a subscription between the page and the global event dispatcher. Page subscribes using topic and
     * an event method that will be automatically triggered in the page with the related metadata each time the
     * event is emitted from other places.
     *
     * @param webViewHost Instance of the class that we are using to interact with the activity.
     * @param data Map with the data recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {
        boolean isValid;
        // A non-map payload fails with info set to null. The errors map is a field, so its info
        // entry is overwritten by each failing call rather than cleared.
        if (!(data instanceof Map)) {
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
            // Only reached after validator, so both values are non-empty strings. They are kept in
            // fields, which hold the last successful request.
            topic = String.valueOf(((Map) data).get("topic"));
            eventMethod = String.valueOf(((Map) data).get("event_method"));
            webViewHost.getSubscriptionRegistry().C(topic, eventMethod);
            callback.respond("Success", null);
        }
    }

    /**
     * topic is checked before event_method, so when both are invalid only the topic message is
     * reported.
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
