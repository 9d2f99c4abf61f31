/*
 * Keeps the deeplinks manager and app config and, as a side effect of construction, asks the
 * manager to refresh its deeplinks for a value read from storage. Each new instance therefore
 * triggers that request.
 */
package com.quanerex.android.mlwebkit.page.ui;

import com.quanerex.android.adjust.core.manager.ComponentsHelper;
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig;
import com.quanerex.android.mlwebkit.page.deafultqueryparams.manager.InternalDeeplinksManager;
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.DefaultQueryParamsStorageKeys;
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.StoredValuesKt;

import java.util.Objects;

public final class DeeplinksConfigurator {
    public final InternalDeeplinksManager deeplinksManager;
    public final WebkitAppConfig pageConfig;

    public DeeplinksConfigurator(InternalDeeplinksManager internalDeeplinksManager, WebkitAppConfig webkitAppConfig) {
        this.deeplinksManager = internalDeeplinksManager;
        this.pageConfig = webkitAppConfig;
        // Throws NullPointerException if the repository's local data source is null, before any
        // stored value is read. The cast also fails if that source is not a ComponentsHelper.
        Objects.requireNonNull((ComponentsHelper) internalDeeplinksManager.repository.localDataSource);
        com.facebook.cache.common.e preferencesKey = DefaultQueryParamsStorageKeys.cacheKeys;
        // Requests the deeplinks for the stored platform id (fetched again when the stored ones are
        // missing or stale).
        internalDeeplinksManager.refreshIfStale((String) StoredValuesKt.readStoredValue(com.facebook.cache.common.d.H(
                DefaultQueryParamsStorageKeys.platformIdKey, DefaultQueryParamsStorageKeys.storageNamespace)));
    }
}
