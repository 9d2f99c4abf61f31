/*
 * Calls the page's evWebViewFinishedLoading JS method through the bridge whenever the web view
 * reports a request error. null is passed as the method's argument, and Unit is returned.
 */
package com.quanerex.android.authchallenges.commons.webview.interceptors;

import com.quanerex.android.authchallenges.emailvalidation.capabilities.BridgeWebViewAction;
import com.quanerex.android.mlwebkit.core.error.RequestErrorInfo;
import com.quanerex.android.mlwebkit.core.interceptors.ErrorHandler;

import kotlin.Unit;

public final class WebViewFinishedInterceptor implements ErrorHandler {
    public final BridgeWebViewAction emailCapability;
    public final String eventName;

    @Override
    public Object handleError(RequestErrorInfo requestErrorInfo) {
        // Every reported error triggers the call, so three failing requests call the method three
        // times.
        this.emailCapability.callJsMethod(this.eventName, null);
        return Unit.INSTANCE;
    }

    public WebViewFinishedInterceptor(BridgeWebViewAction emailCapability) {
        super();
        this.emailCapability = emailCapability;
        this.eventName = "evWebViewFinishedLoading";
    }
}
