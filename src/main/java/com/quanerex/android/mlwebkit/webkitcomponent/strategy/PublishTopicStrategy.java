/*
 * Validates a page request to publish a topic, answers "Success", and then publishes the topic and
 * data to the host's subscription registry. The map needs a non-empty string "topic". "data" may
 * be absent, null or a map, and any other type is rejected. A failure answers with cause
 * validation_error plus the collected "info".
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.text.TextUtils;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.HashMap;
import java.util.Map;

public final class PublishTopicStrategy implements Strategy {
    /**
     * "info" is the only key ever written, and each failure overwrites it, so the response holds
     * only the latest message.
     */
    public final HashMap errors = new HashMap<>();

    public String topic;

    /**
     * A request without a "data" key sets only topic, so this keeps the value from an earlier call
     * on the same instance.
     */
    public Map data;

    @Override
    public final void handle(WebViewHost webViewHost, Object param, ResultCallback webResultCallback) {
        boolean state = false;
        if (param instanceof Map) {
            Map<String, Object> pMap = (Map<String, Object>) param;
            Object k = pMap.get("topic");
            if (k instanceof String && !TextUtils.isEmpty((String) k)) {
                if (pMap.containsKey("data")) {
                    state = true;
                    if (pMap.get("data") != null && !(pMap.get("data") instanceof Map)) {
                        errors.put("info", "The 'data' value must be an object or null.");
                        state = false;
                    } else {
                        data = (Map) pMap.get("data");
                        topic = String.valueOf(pMap.get("topic"));
                    }
                }
                else{
                    state = true;
                    topic = String.valueOf(pMap.get("topic"));
                }

            } else {
                errors.put("info", "The 'topic' value must be an non empty string.");
            }
        } else {
            // A non-map parameter stores a null info, so the response carries an "info" key whose
            // value is null.
            errors.put("info", null);
        }
        if(!state){
            // Example: {"topic": ""} gives cause validation_error with info "The 'topic' value
            // must be an non empty string.".
            HashMap errorsInfo = (HashMap) kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"));
            errorsInfo.putAll(errors);
            webResultCallback.respond((Object)null, errorsInfo);
        } else {
            // The reply goes out before publish runs, so the page hears Success even if publishing
            // then throws.
            webResultCallback.respond("Success", null);
            webViewHost.getSubscriptionRegistry().publish(topic, data);
        }
    }
}
