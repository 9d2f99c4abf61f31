/*
 * String key-value store; putString takes the value before the key.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

public interface IStoreRepository {
    String getString(String key);
    void putString(final String value, final String key);
}
