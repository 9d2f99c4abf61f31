/*
 * A minimal store that maps string keys to string values, with lookup, write, presence check and
 * removal.
 */
package com.quanerex.android.on.demand.resources.core.storage;

public interface KeyValueStorage {

    String get(String key);

    void put(String key, String value);

    boolean contains(String key);

    void remove(String key);
}
