package com.quanerex.android.scanner.base.internal.resolve;

/**
 * Resolver main contract
 */
public interface Resolver {

    /**
     * Resolves, reporting to the given listener
     *
     * @param listener resolve listener
     */
    void resolve(ResolveListener listener);

    /**
     * Cancels a call in case of any
     */
    void cancel();
}
