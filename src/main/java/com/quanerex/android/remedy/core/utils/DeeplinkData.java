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

    /** Added to the flags of the intent that opens the link. */
    public int intentFlags;

    /** Shown as the title of the web view that opens the link. */
    public String path;

    public String label;

    /** A secure link opens its web view as a modal. */
    public boolean secure;

    /** The remedy home: opening it clears the task. */
    public boolean isHomeLink;

    public boolean autoOpen;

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
