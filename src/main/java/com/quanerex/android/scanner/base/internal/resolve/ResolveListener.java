package com.quanerex.android.scanner.base.internal.resolve;

/**
 * Listener handed to a {@link Resolver}
 */
public interface ResolveListener {

}
