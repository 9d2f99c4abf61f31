package com.quanerex.android.local.storage.repository;

/**
 * Where the files of a definition are kept: {@link LocalModelRepository} (the device cache) or
 * {@link RemoteModelRepository} (internal storage).
 */
public abstract class ModelRepository {
}
