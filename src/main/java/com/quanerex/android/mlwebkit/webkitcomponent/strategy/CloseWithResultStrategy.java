/*
 * Closes the host when the page sends no "result". When "result" is a map, passes its "info_key"
 * string back as an activity result with RESULT_OK and echoes it to the page. A non-null "result"
 * that is not a map gets a validation_error and no host call.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.app.Activity;
import android.content.Intent;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.HashMap;
import java.util.Map;

public final class CloseWithResultStrategy implements Strategy {
    @Override
    public final void handle(WebViewHost webViewHost, Object o, ResultCallback resultCallback) {
        // A non-map parameter and a null "result" both take the close path, which answers with two
        // nulls.
        boolean hasResult = o instanceof Map && ((Map) o).get("result") != null;
        if (!hasResult) {
            webViewHost.close();
            resultCallback.respond((Object)null, (Object)null);
        } else {
            if ((o instanceof Map ? !(((Map)o).get("result") instanceof Map) : false)) {
                resultCallback.respond((Object)null, kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"), kotlin.TuplesKt.to("info", "The 'result' value must be an object or null.")));
            } else {

                // A map without "info_key" gives null here, so a null extra and a null map value
                // are sent.
                String infoKey = (String) ((Map) ((Map)o).get("result")).get("info_key");
                Map<String, Object> map = new HashMap<>();
                Intent intent = new Intent();
                intent.putExtra("info_key", infoKey);
                webViewHost.startActivityForResult2(Activity.RESULT_OK, intent);
                map.put("info_key", infoKey);
                resultCallback.respond((Object)map, (Object)null);
            }

        }

    }
}
