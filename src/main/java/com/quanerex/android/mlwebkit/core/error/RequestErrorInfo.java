/*
 * Request failure record adding description, URL and frame flag to the code. WebKitClient builds
 * one only for main-frame failures.
 */
package com.quanerex.android.mlwebkit.core.error;

public final class RequestErrorInfo extends ErrorInfo {
    public final String description;
    public final String url;
    public final Boolean isForMainFrame;

    public RequestErrorInfo(Integer errorCode, String description, String url, Boolean isForMainFrame) {
        super(errorCode);
        this.description = description;
        this.url = url;
        this.isForMainFrame = isForMainFrame;
    }
}
