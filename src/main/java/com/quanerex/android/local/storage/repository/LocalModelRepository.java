/*
 * Shared ModelRepository instance for local models, with no members of its own.
 */
package com.quanerex.android.local.storage.repository;


public final class LocalModelRepository extends ModelRepository {

    public static final LocalModelRepository INSTANCE = new LocalModelRepository();
}
