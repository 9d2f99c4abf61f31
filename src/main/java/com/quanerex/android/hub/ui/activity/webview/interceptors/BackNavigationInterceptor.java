/*
 * Records whether a web request error has occurred. The state starts DISABLED and switches to
 * ENABLED on the first non-null error, and nothing in this class resets it; a null error leaves it
 * unchanged.
 */
package com.quanerex.android.hub.ui.activity.webview.interceptors;

import com.quanerex.android.mlwebkit.core.error.RequestErrorInfo;
import com.quanerex.android.mlwebkit.core.interceptors.ErrorHandler;

import kotlin.Unit;

public final class BackNavigationInterceptor implements ErrorHandler {
    public BackNavigationState state = BackNavigationState.DISABLED;

    @Override // com.quanerex.android.mlwebkit.core.interceptors.ErrorHandler
    public Object handleError(RequestErrorInfo requestErrorInfo) {
        if (requestErrorInfo != null) {
            this.state = BackNavigationState.ENABLED;
        }
        return Unit.INSTANCE;
    }
}
