/*
 * Defines static storage identifiers: a TeamId namespace, three PropertyId keys and an e instance,
 * all built once when the class initializes.
 */
package com.quanerex.android.mlwebkit.page.deafultqueryparams.storage;

import com.facebook.cache.common.e;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class DefaultQueryParamsStorageKeys implements StorageDefinitions {
    public static final e cacheKeys;
    public static final PropertyId internalDeeplinksKey;
    public static final PropertyId internalDeeplinksScopeKey;
    public static final PropertyId platformIdKey;
    public static final TeamId storageNamespace = new TeamId("webkit-android");

    static {
        cacheKeys = new e();
        internalDeeplinksKey = new PropertyId("internal_deeplinks");
        platformIdKey = new PropertyId("platform_id");
        internalDeeplinksScopeKey = new PropertyId("internal_deeplinks_scope");
    }
}
