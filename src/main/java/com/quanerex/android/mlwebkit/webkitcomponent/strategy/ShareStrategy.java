package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.content.Intent;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

/**
 * It launches the Android Chooser for share text.
 */
public final class ShareStrategy implements Strategy {

    public WebViewHost bridge;

    /**
     * It launches the share text.
     * @param webViewHost instance of the class that we are using to interact with the activity.
     * @param data Map with the data recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {

        // The host is kept in a field, so it always holds the one from the latest call.
        bridge = webViewHost;

        // Title is checked before data, so only the first missing value is reported. The payload
        // must be a Map.
        if (extractString(data, "title") == null) {
            callback.respond(null, "Title cannot be null");
        } else if (extractString(data, "data") == null) {
            callback.respond(null, "Data cannot be null");
        } else {
            String text = extractString(data, "data");
            String title = extractString(data, "title");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");

            // The chooser wraps a plain text ACTION_SEND intent and uses title as its heading.
            Intent shareIntent = Intent.createChooser(sendIntent, title);
            bridge.startChooser(shareIntent);
        }
    }

    public String extractString(Object data, String key) {
        // Returns null only when the key is absent or maps to null; any other value becomes its
        // String.valueOf text.
        return null == ((Map) data).get(key) ? null : String.valueOf(((Map) data).get(key));
    }
}
