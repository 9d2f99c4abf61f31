/*
 * Lazily created single catalog for the "Device" team that holds one storage definition, the
 * "ksuuid" property, and maps that name to its property id. The constructor registers the
 * definition through DataDefinitionsCreator and keeps the resulting map. LocalStorage reaches it
 * through getPropertyIDByString and getTeamId.
 */
package com.quanerex.android.devices_sdk.devices.storage.local;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageCatalog;
import com.quanerex.android.local.storage.catalog.TeamId;

import java.util.Map;

public final class DeviceCatalog implements TeamCatalogInterface {

    private static final String KSUUID_STRING = "ksuuid";
    private final PropertyId propertyKSUUID = new PropertyId(KSUUID_STRING);
    private final TeamId teamId = new TeamId("Device");
    private final DataDefinitionsCreatorInterface dataDefinitionsCreator;

    private static DeviceCatalog instance;
    private Map<PropertyId, StorageCatalog> dataDefinitions;

    private DeviceCatalog() {
        dataDefinitionsCreator = new DataDefinitionsCreator(teamId);
        createDataDefinitions();
    }

    private void createDataDefinitions() {
        dataDefinitionsCreator.addDataDefinition(propertyKSUUID, "KeyStore uid");
        dataDefinitions = dataDefinitionsCreator.getDataDefinitions();
    }

    public static DeviceCatalog getInstance() {
        // Creation is synchronized on the class, so concurrent first calls build only one
        // instance.
        synchronized (DeviceCatalog.class) {
            if(instance == null) {
                instance = new DeviceCatalog();
            }
        }
        return instance;
    }

    @Override
    public PropertyId getPropertyIDByString(final String stringProperty) {
        // Only the exact string "ksuuid" matches; any other string gives null, and a null argument
        // throws NullPointerException.
        if (stringProperty.equals(KSUUID_STRING)) {
            return propertyKSUUID;
        } else {
            return null;
        }
    }

    @Override
    public Map<PropertyId, StorageCatalog> getDefinitions() {
        return dataDefinitions;
    }

    @Override
    public TeamId getTeamId() {
        return teamId;
    }
}
