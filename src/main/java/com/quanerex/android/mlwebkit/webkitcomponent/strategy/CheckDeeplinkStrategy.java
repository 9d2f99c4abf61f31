/*
 * Checks whether the "deeplink" string in the page's parameter map can be opened by an installed
 * activity, and reports true or false through the callback. When the map's "checkOnlyInMeli" flag
 * is true, only activities from this app's own package count. Otherwise any resolving activity
 * counts. A missing, non-string or empty link gets a null result and an error instead.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.List;
import java.util.Map;

public final class CheckDeeplinkStrategy implements Strategy {
    @Override
    public final void handle(WebViewHost webViewHost, Object param, ResultCallback webResultCallback) {
        Object url;
        boolean valid = true;
        // The assignment to url happens inside the condition, so the String cast runs only after
        // the Map and instanceof checks have passed.
        boolean state = (param instanceof Map && (url = ((Map<String, Object>) param).get("deeplink")) instanceof String && !TextUtils.isEmpty((String) url));
        if (!state) {
            webResultCallback.respond((Object) null, com.facebook.imagepipeline.systrace.a.p("The 'deeplink' value is not supported."));
            return;
        }
        Map<String, Object> poppedParams = (Map<String, Object>) param;
        // An absent key means the check is not limited to this app's activities.
        boolean checkOnlyInApp = poppedParams.containsKey("checkOnlyInMeli") ? ((Boolean) poppedParams.get("checkOnlyInMeli")) : false;
        String dataUrl = String.valueOf(poppedParams.get("deeplink"));
        Context context = webViewHost.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataUrl));
        List<ResolveInfo> applications = context.getPackageManager().queryIntentActivities(intent, 0);
        if(checkOnlyInApp){
            valid = false;
            for (ResolveInfo info : applications){
                // Example: with two matches, one from another package and one from this app's
                // package, valid ends true. The loop does not stop early, so match order does not
                // matter.
                if(context.getPackageName().equals(info.activityInfo.packageName)) {
                    valid = true;
                }
            }
        } else {
            valid = applications != null && applications.size() > 0;
        }
        webResultCallback.respond(valid, null);
    }
}
