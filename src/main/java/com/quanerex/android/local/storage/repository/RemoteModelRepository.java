/*
 * Shared ModelRepository instance for remote models, with no members of its own.
 */
package com.quanerex.android.local.storage.repository;


public final class RemoteModelRepository extends ModelRepository {
    public static final RemoteModelRepository INSTANCE = new RemoteModelRepository();
}
