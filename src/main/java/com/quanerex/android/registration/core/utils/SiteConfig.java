/*
 * Lazily created, process-wide singleton that holds the TaggedDelegate instance taken when it is
 * constructed.
 */
package com.quanerex.android.registration.core.utils;

import com.quanerex.android.commons.site.TaggedDelegate;

public final class SiteConfig {

    public TaggedDelegate siteManager;

    public static SiteConfig instance;

    public SiteConfig() {
        this.siteManager = TaggedDelegate.getInstance();
    }

    public static SiteConfig getInstance() {
        // Locking on the class object makes concurrent first calls create a single instance,
        // though the public constructor can still create others.
        synchronized (SiteConfig.class) {
            if (instance == null) {
                instance = new SiteConfig();
            }
            return instance;
        }
    }

    @Override
    public String toString() {
        return "SiteConfig{" +
                "siteManager=" + siteManager +
                '}';
    }
}
