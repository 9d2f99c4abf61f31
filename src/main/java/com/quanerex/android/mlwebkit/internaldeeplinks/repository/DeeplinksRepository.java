/*
 * Reads and writes the deeplink configuration kept in local storage, and fetches it from the
 * network through a retrying wrapper. Every per-key access goes through transaction, which opens a
 * storage transaction for one property of the catalog. read and write build on transaction, and
 * the public getters and setters build on those two. Storage failures are logged and become null
 * reads or skipped writes, not exceptions. clearLocalStorage goes through the local data source
 * instead of the per-key transactions.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.repository;

import com.quanerex.android.commons.logging.Logger;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.result.StorageResult;
import com.quanerex.android.local.storage.result.SuccessResult;
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback;
import com.quanerex.android.mlwebkit.internaldeeplinks.datasource.DeeplinksDataSource;
import com.quanerex.android.mlwebkit.internaldeeplinks.datasource.RemoteDeeplinksDataSource;
import com.quanerex.android.mlwebkit.internaldeeplinks.model.DeeplinkLocalStorage;
import com.quanerex.android.mlwebkit.internaldeeplinks.model.DeeplinksData;
import com.quanerex.android.mlwebkit.internaldeeplinks.storage.DeeplinksStorage;
import com.quanerex.android.mlwebkit.utils.Retry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class DeeplinksRepository {
    public final RemoteDeeplinksDataSource remoteDataSource;
    public final DeeplinksDataSource localDataSource;

    public DeeplinksRepository(RemoteDeeplinksDataSource remoteDataSource, DeeplinksDataSource localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    /**
     * When the local data source returns a success, its transaction callback is run; any result
     * that carries an error is logged and not thrown.
     */
    public final void clearLocalStorage() {
        StorageResult result = ((androidx.window.core.a) localDataSource).x();
        if (result instanceof SuccessResult) {
            ((StorageTransactionCallback) ((SuccessResult) result).getValue()).execute();
        }
        if (result.getError() != null) {
            Logger.log("LocalStorage Deeplinks");
        }
    }

    /**
     * Retry is given the caller's continuation, and the lambda hands each attempt's continuation
     * to the remote data source. Every attempt therefore uses the same platform id, fallback URL
     * and xml.
     */
    public final Object fetchDeeplinksFromNetwork(String platformId, String platformFallbackUrl, String xml, Continuation continuation) {
        return new Retry(cont -> remoteDataSource.fetchDeeplinksConfig(platformId, platformFallbackUrl, xml, cont))
                .execute(continuation);
    }

    /** Stores the platform id the configuration is fetched for. */
    public final void setUsedPlatformId(String platformId) {
        write(DeeplinksStorage.platformIdKey, platformId);
    }

    /** When the stored configuration was fetched, or null when none is stored. */
    public final Date getLocalDate() {
        final DeeplinkLocalStorage stored = getLocalStorage();
        return stored == null ? null : stored.getLastDate();
    }

    /** The stored configurations, or null when none is stored. */
    public static DeeplinkLocalStorage getLocalStorage() {
        final Object stored = read(DeeplinksStorage.deeplinksConfigKey);
        return stored instanceof DeeplinkLocalStorage ? (DeeplinkLocalStorage) stored : null;
    }

    /** The environment ("scope") the configuration is fetched from, or null when none is stored. */
    public final String getDefaultScopeKey() {
        final Object stored = read(DeeplinksStorage.internalDeeplinksScopeKey);
        return stored instanceof String ? (String) stored : null;
    }

    /** Stores the fetched configurations (a list of DeeplinksData) with today's date. */
    @SuppressWarnings("unchecked")
    public final void updateLocalStorage(Object configs) {
        // Input that is not a list, and items that are not DeeplinksData, are dropped, so null
        // still writes an empty list. For example, a list of two DeeplinksData and one String
        // stores two entries.
        final List<DeeplinksData> list = new ArrayList<>();
        if (configs instanceof List) {
            for (Object item : (List<Object>) configs) {
                if (item instanceof DeeplinksData) {
                    list.add((DeeplinksData) item);
                }
            }
        }
        write(DeeplinksStorage.deeplinksConfigKey, new DeeplinkLocalStorage(new Date(), list));
    }

    /**
     * A new transaction is requested on every call. On failure it logs and returns null, so every
     * caller must check for null.
     */
    private static StorageTransactionCallback transaction(PropertyId key) {
        final StorageResult result = com.facebook.cache.common.d.H(key, DeeplinksStorage.webkitAndroidCatalog);
        if (result instanceof SuccessResult) {
            return (StorageTransactionCallback) ((SuccessResult) result).getValue();
        }
        Logger.log("LocalStorage Deeplinks");
        return null;
    }

    /**
     * A missing transaction and a failed read both yield null, which callers cannot tell apart
     * from nothing being stored.
     */
    private static Object read(PropertyId key) {
        final StorageTransactionCallback transaction = transaction(key);
        if (transaction == null) {
            return null;
        }
        final StorageResult result = transaction.read();
        return result instanceof SuccessResult ? ((SuccessResult) result).getValue() : null;
    }

    /**
     * A missing transaction skips the write without a second log, because transaction already
     * logged it; only a write that reports an error is logged here.
     */
    private static void write(PropertyId key, Serializable value) {
        final StorageTransactionCallback transaction = transaction(key);
        if (transaction != null && transaction.write(value).getError() != null) {
            Logger.log("LocalStorage Deeplinks");
        }
    }
}
