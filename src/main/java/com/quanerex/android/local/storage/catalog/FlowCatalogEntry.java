/*
 * Catalog entry keeping flow and appSession true: mask 10 (2 + 8) clears only userSession, already
 * false.
 */
package com.quanerex.android.local.storage.catalog;

public final class FlowCatalogEntry extends CatalogEntry {
    public static final FlowCatalogEntry INSTANCE = new FlowCatalogEntry();

    public FlowCatalogEntry() {
        super(new TtlConfig(true, false, true, 10));
    }
}
