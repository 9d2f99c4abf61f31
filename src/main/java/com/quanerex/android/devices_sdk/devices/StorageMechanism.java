/*
 * Reads and writes two identifier strings through an injected IStoreRepository, using the fixed
 * keys fsuuid and ksuuid.
 */
package com.quanerex.android.devices_sdk.devices;

import com.quanerex.android.devices_sdk.devices.storage.repository.IStoreRepository;

public class StorageMechanism {

    private static final String FSUUID = "fsuuid";

    private static final String KSUUID = "ksuuid";

    private final IStoreRepository storeRepository;

    public StorageMechanism(final IStoreRepository storeRepository) {
        this.storeRepository = storeRepository;
    }

    public String getFSUUID() {
        return storeRepository.getString(FSUUID);
    }

    public String getKSUUID() {
        return storeRepository.getString(KSUUID);
    }

    public void saveFSUUID(final String fsuuid) {
        // putString receives the value first and the key constant second, while getString takes
        // only the key.
        storeRepository.putString(fsuuid, FSUUID);
    }

    public void saveKSUUID(final String ksuuid) {
        storeRepository.putString(ksuuid, KSUUID);
    }
}
