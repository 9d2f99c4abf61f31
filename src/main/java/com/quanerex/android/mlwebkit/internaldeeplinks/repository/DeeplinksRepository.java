package com.quanerex.android.mlwebkit.internaldeeplinks.repository;

import com.quanerex.android.commons.logging.Logger;
import com.quanerex.android.local.storage.kvs.defaults.DefaultsStorageTransaction;
import com.quanerex.android.local.storage.result.StorageResult;
import com.quanerex.android.local.storage.result.SuccessResult;
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback;
import com.quanerex.android.mlwebkit.internaldeeplinks.datasource.DeeplinksDataSource;
import com.quanerex.android.mlwebkit.internaldeeplinks.datasource.RemoteDeeplinksDataSource;
import com.quanerex.android.mlwebkit.utils.Retry;

import kotlin.coroutines.Continuation;

public final class DeeplinksRepository {
    public final RemoteDeeplinksDataSource remoteDataSource;
    public final DeeplinksDataSource localDataSource;

    public DeeplinksRepository(RemoteDeeplinksDataSource remoteDataSource, DeeplinksDataSource localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    /**
     * Runs the storage transaction from the local source only when the result is a success; an
     * error is logged, never thrown.
     */
    public final void clearLocalStorage() {
        // The local source must be this concrete type, or the cast throws ClassCastException.
        StorageResult result = ((androidx.window.core.a) localDataSource).x();
        if (result instanceof SuccessResult) {
            ((DefaultsStorageTransaction) (StorageTransactionCallback) ((SuccessResult) result).value).execute();
        }
        // Checked apart from the success branch, so any result carrying an error is logged
        // whatever its type.
        if (result.getError() != null) {
            Logger.log("LocalStorage Deeplinks");
        }
    }

    /**
     * Suspend-style: the fetch block runs through Retry before the continuation gets its result.
     */
    public final Object fetchDeeplinksFromNetwork(String platformId, String platformFallbackUrl, String xml, Continuation continuation) {
        return new Retry(cont -> remoteDataSource.fetchDeeplinksConfig(platformId, platformFallbackUrl, xml, cont))
                .execute(continuation);
    }
}
