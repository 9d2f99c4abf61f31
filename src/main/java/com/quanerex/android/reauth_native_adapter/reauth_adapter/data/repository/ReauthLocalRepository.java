/*
 * Stores the reauthentication result in a key-value store reached through a transaction that is
 * looked up by the ReauthCatalog keys. Each save and each clear looks the transaction up afresh
 * through findTransaction. A save writes the model and falls back to clearResult when no
 * transaction exists or the write returns null. A clear executes the transaction. Unknown result
 * subtypes raise NoWhenBranchMatchedException.
 */
package com.quanerex.android.reauth_native_adapter.reauth_adapter.data.repository;

import com.facebook.cache.common.d;
import com.google.firebase.remoteconfig.internal.KindMapper;
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction;
import com.quanerex.android.local.storage.result.FailureResult;
import com.quanerex.android.local.storage.result.StorageResult;
import com.quanerex.android.local.storage.result.SuccessResult;
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback;
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.catalog.ReauthCatalog;
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model.ReauthenticationModel;
import com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage;

import kotlin.NoWhenBranchMatchedException;

public final class ReauthLocalRepository implements ReauthStorage {
    @Override // com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage
    public final void saveResult(ReauthenticationModel reauthenticationModel) {
        StorageTransactionCallback findTransaction = findTransaction();
        SuccessResult successResult = null;
        if (findTransaction != null) {
            StorageResult write = ((DefaultKvsTransaction) findTransaction).write(reauthenticationModel);
            if (write != null) {
                // A failed write is mapped to an empty success, so a failure does not trigger the
                // clear below; only a missing transaction or a null write result does.
                if (write instanceof FailureResult) {
                    successResult = new SuccessResult(null);
                } else if (write instanceof SuccessResult) {
                    successResult = (SuccessResult) write;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
        if (successResult == null) {
            clearResult();
        }
    }

    @Override // com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage
    public final void clearResult() {
        StorageTransactionCallback findTransaction = findTransaction();
        if (findTransaction != null) {
            // With no transaction the clear does nothing. With one, execute runs and its result is
            // only checked for being one of the two known types.
            StorageResult execute = ((DefaultKvsTransaction) findTransaction).execute();
            if (!(execute instanceof FailureResult) && !(execute instanceof SuccessResult)) {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Looks the store up by resultKey and adapterKey and returns the success value cast to a
     * transaction. That value is null after a failed lookup, so callers null-check it.
     */
    public final StorageTransactionCallback findTransaction() {
        KindMapper jVar = ReauthCatalog.storeConfig;
        StorageResult createKvsStorage = d.H(ReauthCatalog.resultKey, ReauthCatalog.adapterKey);
        SuccessResult successResult;
        // a failed lookup is treated as a success without a transaction
        if (createKvsStorage instanceof FailureResult) {
            successResult = new SuccessResult(null);
        } else if (createKvsStorage instanceof SuccessResult) {
            successResult = (SuccessResult) createKvsStorage;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return (StorageTransactionCallback) successResult.getValue();
    }
}
