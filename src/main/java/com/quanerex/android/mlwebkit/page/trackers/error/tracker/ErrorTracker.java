/*
 * Pairs an ErrorTrackerWrapper and a URI, both final, with a WebApplicationInfo field that starts
 * null and stays writable after construction.
 */
package com.quanerex.android.mlwebkit.page.trackers.error.tracker;

import android.net.Uri;

import com.quanerex.android.mlwebkit.core.js.message.webappinfo.WebApplicationInfo;
import com.quanerex.android.mlwebkit.page.trackers.error.wrapper.ErrorTrackerWrapper;

public final class ErrorTracker {
    public WebApplicationInfo webAppInfo;
    public final ErrorTrackerWrapper wrapper;
    public final Uri uri;

    public ErrorTracker(ErrorTrackerWrapper wrapper, Uri uri) {
        this.wrapper = wrapper;
        this.uri = uri;
    }
}
