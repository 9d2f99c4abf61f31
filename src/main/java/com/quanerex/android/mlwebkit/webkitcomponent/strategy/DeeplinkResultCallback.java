/*
 * Wraps the page's callback to receive the result of a deeplink check, and launches the link with
 * an ACTION_VIEW intent from the host's context when the result is true. The mode picks the
 * behaviour. Mode 0 uses a plain Intent. Any other mode uses a SafeIntent and finishes the hosting
 * activity when the payload's "replace" is true. A null result passes the incoming errors on
 * unchanged, and false answers with an error.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.Map;

public final class DeeplinkResultCallback implements ResultCallback {
    /**
     * Set to 0 by OpenDeeplinkStrategy and to 1 by OpenDeeplinkInAppStrategy; every value other
     * than 0 takes the default branch.
     */
    public final int mode;

    public final ResultCallback callback;
    /**
     * The same parameter map the checker saw; "deeplink" and "replace" are read from it again
     * here.
     */
    public final Object payload;
    public final WebViewHost bridge;

    @Override
    public final void respond(Object result, Object errors) {
        switch (this.mode) {
            case 0:
                ResultCallback callback = this.callback;
                Object payload = this.payload;
                WebViewHost bridge = this.bridge;
                if (result == null) {
                    callback.respond((Object) null, errors);
                    return;
                }

                // A null result has already returned above, so this unboxes the Boolean sent by
                // CheckDeeplinkStrategy.
                boolean check = (boolean) result;
                if (check) {
                    Map<String, Object> payloadMap = (Map<String, Object>) payload;
                    String deeplink = String.valueOf(payloadMap.get("deeplink"));

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(deeplink);
                    intent.setData(data);
                    // The page hears "Success" before startActivity runs, so a launch failure is
                    // not reported through the callback.
                    callback.respond("Success", null);
                    bridge.getContext().startActivity(intent);
                } else {
                    callback.respond(null, com.facebook.imagepipeline.systrace.a.p("The 'deeplink' value is not supported."));
                }
                break;
            default:
                callback = this.callback;
                payload = this.payload;
                bridge = this.bridge;
                if (result == null) {
                    callback.respond((Object) null, errors);
                    return;
                }

                check = (boolean) result;
                if (check) {
                    Map<String, Object> payloadMap = (Map<String, Object>) payload;
                    // Unlike String.valueOf in mode 0, toString needs a non-null value; the
                    // checker only reports true for a non-empty string.
                    String deeplink = payloadMap.get("deeplink").toString();
                    callback.respond("Success", null);
                    Intent safeIntent = new SafeIntent(bridge.getContext(), Uri.parse(deeplink));
                    safeIntent.setAction(Intent.ACTION_VIEW);
                    // Only the exact Boolean TRUE counts. The string "true" or a missing key
                    // leaves the activity open.
                    boolean replace = Boolean.TRUE.equals(payloadMap.get("replace"));
                    bridge.getContext().startActivity(safeIntent);
                    // In that case the host context is cast to Activity, so replace needs an
                    // Activity context.
                    if (replace) {
                        ((Activity) bridge.getContext()).finish();
                    }
                } else {
                    callback.respond((Object) null, com.facebook.imagepipeline.systrace.a.p("The landing for 'deeplink' value does not exist."));
                }
        }
    }

    public DeeplinkResultCallback(ResultCallback controller, Object delegate, WebViewHost thisRef, int argMode) {
        this.mode = argMode;
        this.callback = controller;
        this.payload = delegate;
        this.bridge = thisRef;
    }

}
