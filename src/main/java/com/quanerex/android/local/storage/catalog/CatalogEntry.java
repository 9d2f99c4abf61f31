/*
 * Base for catalog entries; each subclass fixes one TtlConfig when it is constructed.
 */
package com.quanerex.android.local.storage.catalog;

public abstract class CatalogEntry {
    public final TtlConfig ttl;

    public CatalogEntry(TtlConfig ttl) {
        this.ttl = ttl;
    }
}
