package com.quanerex.android.commons.core.utils;

/**
 * Validates URLs given by servers or users.
 */
public final class UrlValidator {

    private UrlValidator() {
    }

    /** Whether the text is a well-formed web address (http or https, with a host). */
    public static boolean isValid(String url) {
        return UrlUtils.isWebUrl(url);
    }
}
