/*
 * Routes URL and user-agent decisions through one static provider, which must be assigned before
 * any call. Each method throws NullPointerException with a fixed message while the provider is
 * unset.
 */
package com.quanerex.android.mlwebkit.webkitcomponent;

import android.content.Context;
import android.net.Uri;

import java.util.Objects;

public class WebViewConfigManager {

    /**
     * Shared process-wide, so reassigning it changes the behavior for every caller.
     */
    public static WebViewConfigManagerProvider provider;

    public static boolean shouldOverrideUrl(
            Uri uri,
            Context context
    ) {
        Objects.requireNonNull(provider, "The provider can not be null");
        return provider.shouldOverrideUrl(uri, context);
    }

    public static boolean isAllowedUrl(Uri uri) {
        Objects.requireNonNull(provider, "The provider can not be null");
        return provider.isAllowedUrl(uri);
    }

    public static String getUserAgent(Context context) {
        Objects.requireNonNull(provider, "The provider can not be null");
        return provider.getUserAgent(context);
    }
}
