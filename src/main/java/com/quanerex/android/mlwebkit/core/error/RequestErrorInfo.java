package com.quanerex.android.mlwebkit.core.error;

public final class RequestErrorInfo extends ErrorInfo {

    /**
     * WebKitClient builds these for main-frame failures.
     */
    public RequestErrorInfo(Integer errorCode, String description, String url, Boolean isForMainFrame) {
        super(errorCode);
    }
}
