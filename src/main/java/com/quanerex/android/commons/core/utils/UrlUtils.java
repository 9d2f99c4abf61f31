package com.quanerex.android.commons.core.utils;

import android.net.Uri;

/**
 * Checks on URLs handed to web views and deep link handlers.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** Whether the URL is an http or https address with a host. */
    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
            && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    /** Whether the URL may be opened: a secure (https) web address. */
    public static boolean isAllowed(String url) {
        return isWebUrl(url) && "https".equalsIgnoreCase(Uri.parse(url).getScheme());
    }
}
