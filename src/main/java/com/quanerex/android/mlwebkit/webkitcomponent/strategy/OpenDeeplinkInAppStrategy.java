/*
 * Opens a deeplink only when this app itself can handle it. It forces "checkOnlyInMeli" to true in
 * the page's map, runs a new CheckDeeplinkStrategy, and lets a mode 1 DeeplinkResultCallback
 * launch the link.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

public final class OpenDeeplinkInAppStrategy implements Strategy {
    @Override
    public final void handle(WebViewHost bridge, Object payload, ResultCallback callback) {
        Map paramsMap = (Map<String, Object>) payload;
        // Writes into the caller's map, so a non-map payload fails this cast before the checker's
        // own validation.
        paramsMap.put("checkOnlyInMeli", true);
        Strategy strategy = new CheckDeeplinkStrategy();
        strategy.handle(bridge, payload, new DeeplinkResultCallback(callback, payload, bridge, 1));
    }
}
