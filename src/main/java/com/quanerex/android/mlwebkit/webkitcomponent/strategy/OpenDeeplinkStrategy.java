/*
 * Opens a deeplink that any installed app can handle. It forces "checkOnlyInMeli" to false, checks
 * the link with the CheckDeeplinkStrategy kept in a field, and launches it through a mode 0
 * DeeplinkResultCallback.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

public final class OpenDeeplinkStrategy implements Strategy {
    public final CheckDeeplinkStrategy deeplinkChecker = new CheckDeeplinkStrategy();

    @Override
    public final void handle(WebViewHost bridge, Object payload, ResultCallback callback) {
        Map paramsMap = (Map<String, Object>) payload;
        // This overwrites any flag the page sent, so this path never limits the check to the app's
        // own activities.
        paramsMap.put("checkOnlyInMeli", false);
        this.deeplinkChecker.handle(bridge, payload, new DeeplinkResultCallback(callback, payload, bridge, 0));
    }
}
