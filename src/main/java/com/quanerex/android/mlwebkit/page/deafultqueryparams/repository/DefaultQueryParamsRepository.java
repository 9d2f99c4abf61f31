/*
 * Wraps a remote deeplinks data source and a local one given at construction. fetchDeeplinks
 * forwards its three strings to the remote source through a Retry wrapper. clearTransaction loads
 * a stored result from the local source and executes the transaction it holds, if there is one.
 */
package com.quanerex.android.mlwebkit.page.deafultqueryparams.repository;

import com.quanerex.android.adjust.core.manager.ComponentsHelper;
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction;
import com.quanerex.android.local.storage.result.FailureResult;
import com.quanerex.android.local.storage.result.StorageResult;
import com.quanerex.android.local.storage.result.SuccessResult;
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback;
import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.DeeplinksDataSource;
import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.DeeplinksLocalDataSource;
import com.quanerex.android.mlwebkit.utils.Retry;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

public final class DefaultQueryParamsRepository {
    public final DeeplinksDataSource remoteDataSource;
    public final DeeplinksLocalDataSource localDataSource;

    public final void clearTransaction() {
        // The local data source must be a ComponentsHelper, or this cast throws
        // ClassCastException.
        StorageResult result = ((ComponentsHelper) this.localDataSource).loadStoredResult();
        // A FailureResult leaves transaction null, so nothing runs; any result type other than
        // failure or success throws NoWhenBranchMatchedException.
        Object transaction = null;
        if (!(result instanceof FailureResult)) {
            if (!(result instanceof SuccessResult)) {
                throw new NoWhenBranchMatchedException();
            }
            transaction = ((SuccessResult) result).getValue();
        }
        StorageTransactionCallback storageTransactionCallback = (StorageTransactionCallback) transaction;
        // A success whose value is null is skipped like a failure; a non-null value must be a
        // DefaultKvsTransaction, or the cast throws ClassCastException.
        if (storageTransactionCallback != null) {
            ((DefaultKvsTransaction) storageTransactionCallback).execute();
        }
    }

    /**
     * Retry gets a lambda that calls the remote source with the same three strings and whatever
     * continuation Retry supplies; the result is what Retry.execute returns.
     */
    public final Object fetchDeeplinks(String str, String str2, String str3, Continuation continuation) {
        return new Retry(cont -> remoteDataSource.fetchDeeplinksConfig(str, str2, str3, cont)).execute(continuation);
    }

    public DefaultQueryParamsRepository(DeeplinksDataSource deeplinksDataSource, DeeplinksLocalDataSource deeplinksLocalDataSource) {
        this.remoteDataSource = deeplinksDataSource;
        this.localDataSource = deeplinksLocalDataSource;
    }
}
