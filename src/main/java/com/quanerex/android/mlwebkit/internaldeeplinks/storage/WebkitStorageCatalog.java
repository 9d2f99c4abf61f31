package com.quanerex.android.mlwebkit.internaldeeplinks.storage;

import com.quanerex.android.local.storage.catalog.KvsDataDefinition;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.Scope;
import com.quanerex.android.local.storage.catalog.SecurityType;
import com.quanerex.android.local.storage.catalog.StorageCatalog;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;
import com.quanerex.android.local.storage.catalog.TtlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * A local-storage catalog of the web views (the storage keys of {@link DeeplinksStorage} or of
 * the page's default query params): each key is kept on the device, unciphered, until it is
 * replaced or cleared. The web configurator registers them, since storage refuses a key that no
 * registered catalog holds.
 */
public final class WebkitStorageCatalog implements StorageDefinitions {

    private final TeamId team;
    private final Map<PropertyId, StorageCatalog> definitions = new HashMap<>();

    public WebkitStorageCatalog(TeamId team, PropertyId... properties) {
        this.team = team;
        for (PropertyId property : properties) {
            definitions.put(property, new KvsDataDefinition(property, team, property.getId(), 1024 * 1024, new TtlConfig(),
                    Scope.APP, SecurityType.Unsecure.INSTANCE));
        }
    }

    @Override
    public TeamId getTeamId() {
        return team;
    }

    @Override
    public Map<PropertyId, StorageCatalog> getDefinitions() {
        return definitions;
    }
}
