package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Strategy that sets the background color of the activity where the webivew is located.
 */
public final class ColorStrategy implements Strategy {

    /**
     * Sets the background color to be used on the activity.
     *
     * @param webViewHost Instance of the class that we are using to interact with the activity.
     * @param data Map with the data recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {
        Object colorValue;
        // Exactly six hex digits with no leading #: "1a2B3c" passes, while "#1A2B3C" and "FFF"
        // fail. A non-map payload or a non-string color fails before the regex runs.
        if (!(data instanceof Map) || !((colorValue = ((Map) data).get("color")) instanceof String) || !Pattern.compile(
            "^([A-Fa-f0-9]{6})$").matcher(String.valueOf(colorValue)).matches()) {

            callback.respond(null, kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"), kotlin.TuplesKt.to("info",
                "The 'color' value should be a string with the hexadecimal color with format RRGGBB.")));
        } else {
            String color = String.valueOf(((Map) data).get("color"));
            // Success is answered before the color is applied, and the value is passed on without
            // a # added.
            callback.respond("Success", null);
            webViewHost.setBackgroundColor(color);
        }
    }
}
