/*
 * Contract for collecting storage definitions keyed by property id; DeviceCatalog depends on it
 * rather than on DataDefinitionsCreator directly.
 */
package com.quanerex.android.devices_sdk.devices.storage.local;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageCatalog;

import java.util.Map;

public interface DataDefinitionsCreatorInterface {
    void addDataDefinition(PropertyId propertyId, String description);
    Map<PropertyId, StorageCatalog> getDataDefinitions();
}
