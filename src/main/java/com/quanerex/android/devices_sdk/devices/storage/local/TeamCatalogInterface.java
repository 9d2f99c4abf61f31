package com.quanerex.android.devices_sdk.devices.storage.local;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageCatalog;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;

import java.util.Map;

/**
 * Custom Catalog must implement StorageDefinitions and add a function to get a propertyId by string.
 */
public interface TeamCatalogInterface extends StorageDefinitions {

    PropertyId getPropertyIDByString(final String stringProperty);

    @Override
    Map<PropertyId, StorageCatalog> getDefinitions();

    @Override
    TeamId getTeamId();
}
