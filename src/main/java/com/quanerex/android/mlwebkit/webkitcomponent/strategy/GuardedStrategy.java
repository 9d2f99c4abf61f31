/*
 * A Strategy with two modes chosen at construction. Mode 0 treats the delegate as a method name
 * that has no handler, and answers with an "error" map naming it. It logs the message only for
 * names outside a fixed set of five features. Any other mode treats the delegate as a Strategy and
 * runs it only when the host has a context.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GuardedStrategy implements Strategy {
    public final int mode;

    /**
     * Its type depends on mode: a String in mode 0 and a Strategy otherwise. A mismatched pair
     * fails the cast when handle runs.
     */
    public final Object delegate;

    @Override
    public final void handle(WebViewHost webViewHost, Object param, ResultCallback webResultCallback) {
        switch(this.mode){
            case 0: {
                String msg = (String)this.delegate + " - method was not found";
                String method = (String)this.delegate;
                List<String> validNativeFeatures = new ArrayList<>();
                validNativeFeatures.add("topbar_enable");
                validNativeFeatures.add("topbar_disable");
                validNativeFeatures.add("disable_back_event_delegate");
                validNativeFeatures.add("enable_back_event_delegate");
                validNativeFeatures.add("bar_visibility");
                // Example: "topbar_enable" gets the error response but is not logged. "foo" gets
                // "foo - method was not found" in both the log and the response.
                if(!validNativeFeatures.contains(method)){
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError(msg);
                }
                Map<String, Object> errors = new HashMap<>();
                errors.put("error", msg);
                webResultCallback.respond((Object)null, errors);

                break;
            }
            default: {
                // With a null context nothing is called, so the page's callback gets no reply at
                // all.
                if (webViewHost.getContext() != null) {
                    ((Strategy) this.delegate).handle(webViewHost, param, webResultCallback);
                }
                break;
            }
        }
    }

    public GuardedStrategy(Object delegate, int argMode) {
        this.mode = argMode;
        this.delegate = delegate;
    }
}
