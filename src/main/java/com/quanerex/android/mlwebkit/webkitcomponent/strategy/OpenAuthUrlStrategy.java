/*
 * Validates a page request to open a URL with an authentication mode. It then sets the mode as the
 * host's subtitle and passes the URL and the page callback to callWithCallback. The parameter must
 * be a map whose "url" starts with "http", and the optional "authentication_mode" must be none,
 * optional or required. The errors, url and mode live in fields, so they persist between calls on
 * one instance.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.text.TextUtils;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.HashMap;
import java.util.Map;

public final class OpenAuthUrlStrategy implements Strategy{
    /**
     * Each failure writes only "cause" and "info", overwriting the values from any earlier
     * failure.
     */
    public final HashMap errors = new HashMap<>();

    /**
     * The default when the page gives no mode. It is restored after an invalid mode is rejected,
     * but a valid mode stays for later calls that omit the key.
     */
    public String authenticationMode = "optional";

    public String url;

    @Override
    public final void handle(WebViewHost webViewHost, Object param, ResultCallback webResultCallback) {
        boolean state = param instanceof Map;
        if (!state) {
            this.errors.put("cause", "validation_error");
            this.errors.put("info", "Expected an object like {\"url\": \"https://miurl\", \"authentication_mode\": \"none|optional|required\"");
        } else {
            state = true;
            Map<String, Object> pMap = (Map<String, Object>) param;
            Object k = pMap.get("url");
            // String.valueOf turns a missing url into "null", which then fails the prefix test
            // below rather than the empty test.
            this.url = String.valueOf(k);
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                state = false;
                this.errors.put("cause", "validation_error");
                this.errors.put("info", "The 'url' value is not supported.");
                CrashReporter.reportException(new TrackableException("The 'url' value is not supported."));
            }

            if (state && pMap.containsKey("authentication_mode")) {
                // A mode sent as null still passes containsKey and is stored, then fails the
                // isEmpty check below.
                this.authenticationMode = (String)pMap.get("authentication_mode");
            }
        }

        if(!state){
            webResultCallback.respond((Object)null, this.errors);
        } else {
            boolean stateAuth = (!TextUtils.isEmpty(this.authenticationMode) && (this.authenticationMode.equals("none") || this.authenticationMode.equals("required") || this.authenticationMode.equals("optional")));
            if(!stateAuth) {
                this.errors.put("cause", "validation_error");
                this.errors.put("info", "The 'authentication_mode' must be or 'none' or 'optional' or 'required'.");
                webResultCallback.respond((Object)null, this.errors);
                // Reset after responding, so the next call on this instance starts from
                // "optional".
                this.authenticationMode = "optional";
                return;
            }
            webViewHost.setSubtitle(this.authenticationMode);
            webViewHost.callWithCallback(this.url, webResultCallback);
        }
    }

}
