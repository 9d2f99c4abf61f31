/*
 * Shared catalog entry whose mask 13 clears flow and appSession, leaving only userSession true.
 */
package com.quanerex.android.local.storage.catalog;

public final class AppSessionCatalogEntry extends CatalogEntry {
    public static final AppSessionCatalogEntry INSTANCE = new AppSessionCatalogEntry();

    public AppSessionCatalogEntry() {
        super(new TtlConfig(false, true, false, 13));
    }
}
