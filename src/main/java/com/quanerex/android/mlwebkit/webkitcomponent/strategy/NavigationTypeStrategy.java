package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

/**
 * Strategy that modifies dynamically the actionbar located at the activity where the webivew is located.
 */
public final class NavigationTypeStrategy implements Strategy {

    /**
     * Sets the actionbar type into the activity.
     *
     * @param webViewHost bridge for the javascript code.
     * @param data Map with the data needed for the actionbar recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, final Object data, final ResultCallback callback) {
        final boolean isValid;
        if (data instanceof Map) {
            Object dataMap = ((Map) data).get("type");
            String stringNavigationType = null;

            // A null host leaves the type null, which fails validation, so setNavigationType is
            // never reached without a host.
            if (webViewHost != null && dataMap instanceof String) {
                stringNavigationType = (String) dataMap;
            }

            // Exact, case-sensitive match: "Arrow" or " arrow" are rejected.
            isValid =
                ("none".equals(stringNavigationType) || "arrow".equals(stringNavigationType) || "menu"
                    .equals(stringNavigationType) || "cross".equals(stringNavigationType));
        } else {
            isValid = false;
        }

        if (!isValid) {
            callback.respond(null, kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"), kotlin.TuplesKt.to("info",
                "The 'type' value must be 'none' or 'cross' or 'arrow' or 'menu'.")));
        } else {
            String navigationType = (String) ((Map) data).get("type");
            // Success is answered before the navigation type is applied.
            callback.respond("Success", null);
            webViewHost.setNavigationType(navigationType);
        }
    }
}
