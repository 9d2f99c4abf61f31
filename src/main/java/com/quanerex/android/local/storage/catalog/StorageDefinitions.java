/*
 * Groups one team's catalog definitions, keyed by PropertyId.
 */
package com.quanerex.android.local.storage.catalog;

import java.util.Map;

public interface StorageDefinitions {
    TeamId getTeamId();
    Map<PropertyId, StorageCatalog> getDefinitions();
}
