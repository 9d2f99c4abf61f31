/*
 * Declares the local storage keys used by the deeplink repository: one team catalog and three
 * property ids, for the configuration, the platform id and the scope. cacheKeyFactory is one
 * shared instance, created when the class loads.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.storage;

import com.facebook.imagepipeline.cache.l;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class DeeplinksStorage implements StorageDefinitions {

    public static final l cacheKeyFactory = new l();

    public static final TeamId webkitAndroidCatalog = new TeamId("webkit-android");

    public static final PropertyId deeplinksConfigKey = new PropertyId("config_deeplinks");
    public static final PropertyId platformIdKey = new PropertyId("platform_id");
    public static final PropertyId internalDeeplinksScopeKey = new PropertyId("internal_deeplinks_scope");
}
