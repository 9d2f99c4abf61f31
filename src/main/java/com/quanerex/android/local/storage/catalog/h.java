package com.quanerex.android.local.storage.catalog;

/** The short form of {@link StorageDefinitions}. */
public interface h extends StorageDefinitions {
}
