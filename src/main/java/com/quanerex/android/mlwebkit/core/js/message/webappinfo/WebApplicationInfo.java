/*
 * Insertion-ordered string map of application details. The constructor seeds it with the webkit
 * version entry.
 */
package com.quanerex.android.mlwebkit.core.js.message.webappinfo;

import java.util.LinkedHashMap;

public final class WebApplicationInfo {

    public LinkedHashMap<String, String> info = new LinkedHashMap<>();

    public WebApplicationInfo() {
        info.put(WebApplicationInfoKeys.WEBKIT_VERSION.getValue(), "7.5.1");
    }
}
