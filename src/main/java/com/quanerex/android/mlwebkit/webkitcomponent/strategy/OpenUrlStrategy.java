/*
 * Opens an http or https URL from the page in whichever activity handles ACTION_VIEW for it, and
 * answers "Success" once startActivity returns. A missing, empty, non-string or other-scheme URL
 * gets a validation_error.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

public final class OpenUrlStrategy implements Strategy {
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
            String url = ((Map)param).get("url").toString();

            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                webViewHost.getContext().startActivity(intent);
                webResultCallback.respond("Success", (Object)null);
            } catch (ActivityNotFoundException e) {
                webResultCallback.respond((Object)null, kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "validation_error"), kotlin.TuplesKt.to("info", "The 'url' value is not supported.")));
            }
        }
    }
}
