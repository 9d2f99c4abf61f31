package com.quanerex.android.devices_sdk.devices.storage.repository;

/**
 * Where the device ids are kept: the app's shared preferences or local storage.
 */
public enum TypeStore {
    SHARED_PREFERENCES,
    LOCAL_STORAGE
}
