/*
 * Creates the resource cache over a fixed subdirectory of the app's cache directory, and
 * ResourceCache makes that directory on its first save.
 */
package com.quanerex.android.on.demand.resources.core.cache;

import android.content.Context;

import com.quanerex.android.on.demand.resources.internal.cache.ResourceCache;

import java.io.File;

/** Creates the resource cache, in the app's cache directory. */
public final class CacheFactory {

    private static final String DIRECTORY = "on_demand_resources";

    private CacheFactory() {
    }

    public static Cache create(Context context) {
        return new ResourceCache(new File(context.getCacheDir(), DIRECTORY));
    }
}
