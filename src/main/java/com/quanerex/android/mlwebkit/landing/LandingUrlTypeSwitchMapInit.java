/*
 * Fills the same ordinal-to-number table in a local array and publishes it to the final field only
 * after all five entries are set.
 */
package com.quanerex.android.mlwebkit.landing;

import com.quanerex.android.mlwebkit.security.LoadingUrlHandler;

// Maps UrlType ordinals to when-branch indices.
public abstract class LandingUrlTypeSwitchMapInit {
    public static final int[] $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType;

    static {
        // There is no guard here, so a missing UrlType constant makes class initialization fail
        // instead of leaving a 0 entry.
        int[] mapping = new int[LoadingUrlHandler.UrlType.values().length];
        mapping[LoadingUrlHandler.UrlType.SAME_APP.ordinal()] = 1;
        mapping[LoadingUrlHandler.UrlType.INTERNAL_APP.ordinal()] = 2;
        mapping[LoadingUrlHandler.UrlType.BROWSER.ordinal()] = 3;
        mapping[LoadingUrlHandler.UrlType.AUTHORIZED_WEB_VIEW.ordinal()] = 4;
        mapping[LoadingUrlHandler.UrlType.UNKNOWN.ordinal()] = 5;
        $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType = mapping;
    }
}
