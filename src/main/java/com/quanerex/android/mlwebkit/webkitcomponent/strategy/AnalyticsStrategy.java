/*
 * Validates a JavaScript analytics request and forwards it to GATracker as either an event or a
 * screen view. handle first checks that data is a Map and runs validator. On any failure it
 * replies with a map holding cause validation_error and the message last stored in errorMessage.
 * On success it replies Success only after the tracker call returns. validator must pass before
 * the tracker calls, since they cast and dereference the fields it checks, and toCustomDimensions
 * turns the optional customDimensions object into an index-ordered map for both call types.
 * errorMessage is instance state shared between validator and handle.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.analytics.GATracker;
import com.quanerex.android.commons.site.SiteManager;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Strategy that sends a public analytics.
 */
public final class AnalyticsStrategy implements Strategy {

    /**
     * String with the error that will be sent and shown on the javascript callback in case of failure.
     */
    public String errorMessage;

    /**
     * Sends a public analytics.
     *
     * @param webViewHost Instance of the class that we are using to interact with the activity.
     * @param data Map with the data recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {
        // Every failure reuses errorMessage, which is set here or by validator before returning
        // false, and sends it as info beside cause validation_error.
        if (!(data instanceof Map) || !validator((Map) data)) {
            if (!(data instanceof Map)) {
                errorMessage = "The data must be an object.";
            }
            // hashMapOf returns a mutable HashMap, so info can be added afterwards and the failure
            // sent to JavaScript carries exactly the keys cause and info.
            HashMap error = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"));
            error.put("info", errorMessage);
            callback.respond(null, error);
        } else {
            String packageName = webViewHost.getContext().getApplicationContext().getPackageName();

            if (!packageName.contains("com.mercadopago")) {
                packageName.contains("com.quanerex");
            }

            // validator has already limited type to event or pageview, so exactly one of these two
            // branches runs and sends the reply.
            if ("event".equals(((Map) data).get("type"))) {
                // The value argument becomes an int or null. A Double or Float is rounded, so 2.5
                // gives 3 and 2.4 gives 2, while other Numbers are truncated by intValue, so a
                // Long 7 gives 7. validator guarantees value is a Number when present, and it has
                // also checked that the site id is non-null before toString is called on it.
                GATracker.sendEvent((SiteManager.getInstance().getSiteId().toString()),
                    (String) ((Map) data).get("action"), (String) ((Map) data).get("category"),
                    (String) ((Map) data).get("label"),
                    (((Map) data).get("value") == null)
                        ? null
                        : (((Map) data).get("value") instanceof Double || ((Map) data).get("value") instanceof Float
                            ? (int) Math.round(((Number) ((Map) data).get("value")).doubleValue())
                            : ((Number) ((Map) data).get("value")).intValue()),
                    (((Map) data).get("nonInteraction") == null)
                        ? null
                        : (Boolean) ((Map) data).get("nonInteraction"),
                    toCustomDimensions((Map) ((Map) data).get("customDimensions")),
                    (String) ((Map) data).get("user_id"), webViewHost.getContext());
                // Success is sent only after sendEvent returns, so an exception thrown inside it
                // propagates and no reply reaches the caller.
                callback.respond("Success", null);
            } else if ("pageview".equals(((Map) data).get("type"))) {
                String campaignValue = (String) ((Map) data).get("");
                GATracker.instance.campaign = campaignValue;
                // validator has checked that path is a non-empty string. The screen view gets the
                // same custom dimension conversion as events.
                GATracker.sendScreenView(SiteManager.getInstance().getSiteId().toString(),
                    (String) ((Map) data).get("path"), toCustomDimensions((Map) ((Map) data).get("customDimensions")),
                    (String) ((Map) data).get("user_id"), webViewHost.getContext());
                callback.respond("Success", null);
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, so each call stores only one
     * message in errorMessage. For example, an event with an empty label and a non-numeric value
     * reports only the label error. The customDimensions and site id checks apply to both types.
     */
    private boolean validator(Map data) {

        final Object type = data.get("type");
        if (!(type instanceof String && ("event".equals(type) || "pageview".equals(type)))) {
            errorMessage = "The 'type' value must be 'pageview' or 'event'.";
            return false;
        }
        if ("pageview".equals(type)) {
            final Object path = data.get("path");
            if (!(path instanceof String && !((String) path).isEmpty())) {
                errorMessage = "The 'path' value must be a non empty string.";
                return false;
            }
        }
        if ("event".equals(type)) {
            final Object action = data.get("action");
            if (!(action instanceof String && !((String) action).isEmpty())) {
                errorMessage = "The 'action' value must be a non empty string.";
                return false;
            }
            final Object category = data.get("category");
            if (!(category instanceof String && !((String) category).isEmpty())) {
                errorMessage = "The 'category' value must be a non empty string.";
                return false;
            }
            final Object label = data.get("label");
            if (!(label instanceof String && !((String) label).isEmpty())) {
                errorMessage = "The 'label' value must be a non empty string.";
                return false;
            }
            final Object value = data.get("value");
            if (value != null && !(value instanceof Number)) {
                // The offending value is embedded in the message, so a value of "abc" produces The
                // 'abc' value of value key must be an number.
                errorMessage = String.format("The '%s' value of value key must be an number.", value);
                return false;
            }
        }
        final Object dimensions = data.get("customDimensions");
        if (!(dimensions == null || dimensions instanceof Map)) {
            errorMessage = "The 'customDimensions' value must be an object or not be specified.";
            return false;
        }

        // Checked last because handle calls getSiteId().toString(), which needs a non-null id.
        if (SiteManager.getInstance().getSiteId() == null) {
            errorMessage = "Couldn't retrieve user siteId.";
            return false;
        }

        return true;
    }

    /**
     * prepare a customDimensions to Analytics.
     *
     * @param dimensions dimensions recovered from the javascript call.
     */
    public Map toCustomDimensions(Map dimensions) {
        // A TreeMap keeps the result ordered by ascending index. For example,
        // {"2":"b","1":"a","x":"c","4":5} gives {1="a", 2="b"}, because "x" is not numeric and 5
        // is not a String.
        final Map customDimensionMap = new TreeMap();

        // A null input, which validator allows when customDimensions is absent, yields an empty
        // map.
        if (dimensions != null) {
            for (Object dimension : dimensions.entrySet()) {
                Object key = ((Map.Entry) dimension).getKey();
                Integer index;
                if (key instanceof Integer) {
                    index = (Integer) key;
                } else if (key instanceof String) {
                    boolean isNumeric = false;
                    try {
                        // parseInt only probes the key. Any failure, including a number past the
                        // int range such as "3000000000", leaves isNumeric false and skips the
                        // entry, while "-1" is accepted as index -1.
                        Integer.parseInt((String) key);
                        isNumeric = true;
                    } catch (Exception e) {
                        // non numeric keys are skipped
                    }
                    index = isNumeric ? Integer.valueOf((String) key) : null;
                } else {
                    index = null;
                }
                // Only String values are kept. When two keys reach the same index, such as Integer
                // 1 and "01", the entry iterated later overwrites the earlier one.
                if (index != null && ((Map.Entry) dimension).getValue() instanceof String) {
                    customDimensionMap
                        .put(index, String.valueOf(((Map.Entry) dimension).getValue()));
                }
            }
        }

        return customDimensionMap;
    }
}
