/*
 * Builds, once when the class loads, an array indexed by UrlType ordinal that gives each of the
 * five url types a number from 1 to 5. A switch over url types can then rely on these numbers
 * whatever the enum's declaration order is. Entries left unassigned stay 0.
 */
package com.quanerex.android.mlwebkit.landing;

import com.quanerex.android.mlwebkit.security.LoadingUrlHandler;

// Maps UrlType ordinals to switch case labels.
public abstract class LandingUrlTypeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType = new int[LoadingUrlHandler.UrlType.values().length];

    static {
        // Each assignment is guarded on its own: if a constant no longer exists, the
        // NoSuchFieldError is swallowed and only that entry stays 0, so the other entries are
        // still filled. For example, if BROWSER were declared first, entry 0 would hold 3.
        try {
            $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType[LoadingUrlHandler.UrlType.SAME_APP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType[LoadingUrlHandler.UrlType.INTERNAL_APP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType[LoadingUrlHandler.UrlType.BROWSER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType[LoadingUrlHandler.UrlType.AUTHORIZED_WEB_VIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$mlwebkit$security$LoadingUrlHandler$UrlType[LoadingUrlHandler.UrlType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
