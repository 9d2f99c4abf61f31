/*
 * Static map of header names to value sources, filled once at class load: "User-Agent" gets an
 * ApplicationNameHeaderValue and "Version-Name" gets HeaderValues.versionName.
 */
package com.quanerex.android.restclient.extension.header;

import com.tortadex.android.components.event.command.HeaderValues;

import java.util.HashMap;

public abstract class DefaultHeaders {
    public static final HashMap headers;

    static {
        HashMap hashMap = new HashMap();
        headers = hashMap;
        hashMap.put("User-Agent", new ApplicationNameHeaderValue());
        hashMap.put("Version-Name", HeaderValues.versionName);
    }
}
