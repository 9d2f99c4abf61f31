package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

/**
 * Interface that handle the logic of the javascript bridge.
 */
public interface Strategy {

    /**
     * Handles a javascript bridge call. Used for each different method defined in the different strategy
     * classes. All information required by this method will be passed as parameters.
     *
     * @param webViewHost bridge for the javascript code.
     * @param data information passed to the bridge.
     * @param callback callback near to the bridge.
     */
    void handle(WebViewHost webViewHost, Object data, ResultCallback callback);
}
