package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.text.TextUtils;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

/**
 * Strategy that sets the screen of the activity where the webivew is located.
 */
public final class ScreenStrategy implements Strategy {

    /**
     * Sets the screen received from the javascript call.
     *
     * @param webViewHost Instance of the class that we are using to interact with the activity.
     * @param data Map with the data recovered from the javascript call.
     * @param callback Callback often used for asynchronous calls so different behaviour for success or
     * failure are executed.
     */
    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {

        boolean isValid;

        if (data instanceof Map) {
            Object dataMap = ((Map) data).get("screen");
            String stringScreen = null;
            if (dataMap instanceof String) {
                stringScreen = (String) dataMap;
            }

            // isDigitsOnly is true for an empty string, so the isEmpty check is what rejects it.
            // Signs fail isDigitsOnly, so "-3" is rejected, and "0" fails the greater-than-zero
            // test. "007" passes and is forwarded unchanged as "007".
            isValid = (stringScreen != null && !TextUtils.isEmpty(stringScreen) && TextUtils
                .isDigitsOnly(stringScreen) && isPositiveInt(stringScreen));
        } else {
            isValid = false;
        }

        if (!isValid) {
            callback.respond(null, kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"), kotlin.TuplesKt.to("info",
                "The 'screen' must be a natural number greater than 0.")));
        } else {
            String screen = String.valueOf(((Map) data).get("screen"));
            // Success is answered before the screen is set.
            callback.respond("Success", null);
            webViewHost.setScreen(screen);
        }
    }

    private static boolean isPositiveInt(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
