/*
 * Result of a repository save or get, as either FailureResult carrying an error or SuccessResult
 * carrying a value; each accessor reads the field its subtype has and returns null for the other.
 */
package com.quanerex.android.local.storage.result;

import com.quanerex.android.local.storage.error.LocalStorageError;

import kotlin.NoWhenBranchMatchedException;

/**
 * Represent the possible result to {@link com.quanerex.android.local.storage.kvs.defaults.repositories.LocalStorageRepository}
 * when save/get operation is called
 */
public abstract class StorageResult {

    /**
     * Null for a success; any subclass other than these two throws NoWhenBranchMatchedException.
     */
    public final LocalStorageError getError() {
        final LocalStorageError error;
        if (this instanceof FailureResult) {
            error = ((FailureResult) this).error;
        } else if (this instanceof SuccessResult) {
            error = null;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return error;
    }

    /**
     * Mirror of getError: null for a failure, the stored value for a success, the same exception
     * otherwise.
     */
    public final Object getValue() {
        final Object value;
        if (this instanceof FailureResult) {
            value = null;
        } else if (this instanceof SuccessResult) {
            value = ((SuccessResult) this).value;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return value;
    }
}
