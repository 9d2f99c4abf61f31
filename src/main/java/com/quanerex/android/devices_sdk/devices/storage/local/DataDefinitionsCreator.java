/*
 * Builds key-value storage definitions for one team and collects them by property id. Each
 * addDataDefinition call creates a definition and puts it in the map. getDataDefinitions returns
 * that live map, so later additions are visible to anyone who already holds it.
 */
package com.quanerex.android.devices_sdk.devices.storage.local;

import com.quanerex.android.local.storage.catalog.ExtendedKvsDataDefinition;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.Scope;
import com.quanerex.android.local.storage.catalog.SecurityType;
import com.quanerex.android.local.storage.catalog.StorageCatalog;
import com.quanerex.android.local.storage.catalog.TeamId;
import com.quanerex.android.local.storage.catalog.TtlConfig;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class DataDefinitionsCreator implements DataDefinitionsCreatorInterface {
    private final ConcurrentHashMap<PropertyId, StorageCatalog> dataDefinitions = new ConcurrentHashMap<>();

    private final TeamId teamId;

    /**
     * Size argument passed to every definition this class creates.
     */
    private static final int SIZE = 1024;

    public DataDefinitionsCreator(final TeamId teamId) {
        this.teamId = teamId;
    }

    @Override
    public void addDataDefinition(final PropertyId propertyId, final String description) {
        final ExtendedKvsDataDefinition tempData = new ExtendedKvsDataDefinition(propertyId, teamId, description, SIZE,
                new TtlConfig(false, false, false, 15),
                Scope.APP,
                SecurityType.Aes128Gcm.INSTANCE
        );
        // A repeated property id replaces the earlier definition, and a null id throws
        // NullPointerException. The concurrent map allows additions and reads on different
        // threads.
        dataDefinitions.put(propertyId, tempData);
    }

    @Override
    public Map<PropertyId, StorageCatalog> getDataDefinitions() {
        return dataDefinitions;
    }
}
