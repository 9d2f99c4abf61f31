package com.quanerex.android.mlwebkit.core.js.message.webappinfo;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.w;

public final class WebApplicationInfo {

    /**
     * Insertion-ordered, so keys added later follow the version entry.
     */
    public LinkedHashMap info = (LinkedHashMap) w.Y0(new Pair(WebApplicationInfo$Keys.WEBKIT_VERSION.getValue(), "7.5.1"));
}
