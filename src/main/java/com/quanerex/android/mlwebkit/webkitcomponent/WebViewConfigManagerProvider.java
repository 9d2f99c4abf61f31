/*
 * Backs WebViewConfigManager's three static calls: URL override, URL allowance and user agent.
 */
package com.quanerex.android.mlwebkit.webkitcomponent;

import android.content.Context;
import android.net.Uri;

public interface WebViewConfigManagerProvider {

    boolean shouldOverrideUrl(Uri uri, Context context);

    boolean isAllowedUrl(Uri uri);

    String getUserAgent(Context context);
}
