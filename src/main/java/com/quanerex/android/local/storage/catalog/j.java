package com.quanerex.android.local.storage.catalog;

/** The short form of {@link TeamId}. */
public final class j extends TeamId {

    public j(String id) {
        super(id);
    }
}
