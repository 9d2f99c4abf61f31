/*
 * Marker subtype of StorageDefinitions implemented by session catalogs; it adds no members.
 */
package com.quanerex.android.authentication.localstorage.catalog;

import com.quanerex.android.local.storage.catalog.StorageDefinitions;

public interface SessionCatalogType extends StorageDefinitions {
}
