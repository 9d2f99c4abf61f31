package com.quanerex.android.local.storage.catalog;

/** The short form of {@link PropertyId}. */
public final class f extends PropertyId {

    public f(String id) {
        super(id);
    }
}
