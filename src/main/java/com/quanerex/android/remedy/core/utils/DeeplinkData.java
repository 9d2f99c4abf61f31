package com.quanerex.android.remedy.core.utils;

import android.net.Uri;

public final class DeeplinkData {

    public String data;

    public boolean isReady;

    public boolean isPending;

    public boolean isHandled;

    public boolean isCompleted;

    public Uri uri;

    public String url;

    public int retryCount;

    public final String type;

    /**
     * Fixes type to "deeplink" and leaves data null; the other constructor leaves uri null.
     */
    public DeeplinkData(Uri uri) {
        this.type = "deeplink";
        this.uri = uri;
    }

    public DeeplinkData(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
