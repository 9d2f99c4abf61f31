/*
 * Opens an http or https URL from the page in a Custom Tab. The toolbar color comes from the host,
 * and the page title is shown only when "show_title" is exactly true. A missing, empty, non-string
 * or other-scheme URL gets a validation_error, and nothing is launched.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

public final class OpenCustomTabStrategy implements Strategy {
    @Override
    public final void handle(WebViewHost webViewHost, Object param, ResultCallback webResultCallback) {
        boolean state = param instanceof Map && ((Map)param).get("url") instanceof String && !TextUtils.isEmpty((String)((Map)param).get("url"));

        if (state) {
            Uri uri = Uri.parse((String)((Map)param).get("url"));
            state = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        }

        if (!state) {
            webResultCallback.respond((Object)null, kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"), kotlin.TuplesKt.to("info", "The 'url' value is not supported.")));
        } else {
            Map paramsMap = (Map<String, Object>) param;
            String url = (String) paramsMap.get("url");
            // The host's int is its toolbar color.
            CustomTabsIntent.Builder customtabs = new CustomTabsIntent.Builder();
            customtabs.setToolbarColor(webViewHost.getCurrentIndex());
            // Only the Boolean TRUE turns the title on; any other value keeps the builder's
            // default.
            if(Boolean.TRUE.equals(paramsMap.get("show_title"))) {
                customtabs.setShowTitle(true);
            }
            customtabs.build().launchUrl(webViewHost.getContext(), Uri.parse(url));
            // "Success" is sent only after launchUrl returns, so an exception thrown while
            // launching skips the reply.
            webResultCallback.respond("Success", (Object)null);
        }
    }
}
