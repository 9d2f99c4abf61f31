package com.quanerex.android.login;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query of a link that a login web page opened: each parameter name with its decoded
 * value (the first one when a name repeats). A link with no query gives an empty map.
 */
public final class UrlQueryParser {

    private UrlQueryParser() {
    }

    public static Map<String, String> parseQuery(final String url) {
        final Map<String, String> params = new LinkedHashMap<>();
        final Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (final String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
