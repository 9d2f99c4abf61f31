/*
 * Catalog entry with the same TTL as AppSessionCatalogEntry: mask 13 leaves only userSession true.
 */
package com.quanerex.android.local.storage.catalog;

public final class UserSessionCatalogEntry extends CatalogEntry {
    public static final UserSessionCatalogEntry INSTANCE = new UserSessionCatalogEntry();

    public UserSessionCatalogEntry() {
        super(new TtlConfig(false, true, false, 13));
    }
}
