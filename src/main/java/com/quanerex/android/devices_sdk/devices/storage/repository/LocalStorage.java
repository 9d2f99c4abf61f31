/*
 * Stores strings through the team catalog's key-value storage. Each get or put first turns the
 * property name into a property id through the catalog, obtains a transaction for that id and team
 * from d.H, then reads, writes or deletes through it. When that lookup reports an error, get
 * returns null and put does nothing.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

import com.facebook.cache.common.d;
import com.quanerex.android.devices_sdk.devices.storage.local.TeamCatalogInterface;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction;
import com.quanerex.android.local.storage.result.StorageResult;
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback;

public class LocalStorage implements IStoreRepository {
    private final TeamCatalogInterface teamCatalog;

    public LocalStorage(TeamCatalogInterface dataDefinitions) {
        this.teamCatalog = dataDefinitions;
    }

    private StorageTransactionCallback createStringProvider(final String propertyKey) {
        // An unknown key gives a null id, which is still passed on to d.H.
        final PropertyId propertyId = teamCatalog.getPropertyIDByString(propertyKey);
        final StorageResult kvsProviderResult = d.H(
                propertyId,
                teamCatalog.getTeamId()
        );
        StorageTransactionCallback kvsProvider = null;
        // The value is used only when the result carries no error; otherwise the caller sees null
        // and stops.
        if (kvsProviderResult.getError() == null) {
            kvsProvider = (StorageTransactionCallback) kvsProviderResult.getValue();
        }
        return kvsProvider;
    }

    @Override
    public String getString(String propertyKey) {
        final StorageTransactionCallback kvsProvider = createStringProvider(propertyKey);
        if (kvsProvider == null) {
            return null;
        }
        String response = null;
        // The provider is cast to DefaultKvsTransaction, so any other transaction type fails here
        // with ClassCastException.
        final DefaultKvsTransaction kvsTransaction = (DefaultKvsTransaction) kvsProvider;
        final StorageResult result = kvsTransaction.read();
        if (result.getError() == null) {
            response = (String) result.getValue();
        }
        return response;
    }

    @Override
    public void putString(String value, String propertyKey) {
        final StorageTransactionCallback kvsProvider = createStringProvider(propertyKey);
        if (kvsProvider == null) {
            return;
        }
        // A null value removes the property instead of being written.
        if (value == null) {
            deleteProperty(kvsProvider);
        } else {
            final DefaultKvsTransaction kvsTransaction = (DefaultKvsTransaction) kvsProvider;
            kvsTransaction.write(value);
        }
    }

    private void deleteProperty(final StorageTransactionCallback kvsProvider) {
        final DefaultKvsTransaction kvsTransaction = (DefaultKvsTransaction) kvsProvider;
        kvsTransaction.execute();
    }
}
