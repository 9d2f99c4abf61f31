/*
 * Forwards one action's result or error to the component, together with the request parameters it
 * was created with, so the component can build the reply from them.
 */
package com.quanerex.android.mlwebkit.webkitcomponent;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;

import java.util.Map;

public final class ResponseCallback implements ResultCallback {

    public final WebViewComponent component;
    public final Map params;

    public ResponseCallback(final WebViewComponent component, final Map params) {
        this.component = component;
        this.params = params;
    }

    @Override
    public final void respond(final Object result, final Object error) {
        this.component.sendResponse(params, result, error);
    }
}
