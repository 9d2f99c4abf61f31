package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Strategy that closes the activity where the webivew is located.
 */
public final class CloseStrategy implements Strategy {

    /**
     * Closes the activity.
     *
     * @param webViewHost Instance of the class that we are using to interact with the activity.
     * @param data Map with the data needed for the actionbar recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, final Object data, final ResultCallback callback) {
        final boolean isValid;
        if (data instanceof Map) {
            Object dataMap = ((Map) data).get("type");
            List<String> validTypes = Arrays.asList("close", "back", "menu");
            // Valid only with a host, an action bar and a type of exactly close, back or menu. Any
            // other data, including null, fails.
            isValid =
                webViewHost != null && webViewHost.getActionBarController() != null && dataMap instanceof String && validTypes
                    .contains(dataMap);
        } else {
            isValid = false;
        }

        if (!isValid) {
            callback
                .respond(null, kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"), kotlin.TuplesKt.to("info",
                    "The 'type' value must be 'back' or 'close'.")));
        } else {
            String navigationAction = (String) ((Map) data).get("type");
            // The callback is answered before performNavigationAction runs.
            callback.respond("Success", null);
            webViewHost.performNavigationAction(navigationAction);
        }
    }
}
