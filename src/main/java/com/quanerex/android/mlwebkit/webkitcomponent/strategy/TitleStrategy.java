package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

/**
 * Strategy that changes the title of the actionbar located at the activity where the webivew is located.
 */
public final class TitleStrategy implements Strategy {

    /**
     * Sets the string of the title.
     *
     * @param webViewHost bridge for the javascript code.
     * @param data Map with the data needed for the actionbar recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {
        // No validation here: data must be a Map, and a missing title reaches setTitle2 as the
        // text "null" through String.valueOf.
        String title = String.valueOf(((Map) data).get("title"));
        // Success is answered before the title is set.
        callback.respond("Success", null);
        webViewHost.setTitle2(title);
    }
}
