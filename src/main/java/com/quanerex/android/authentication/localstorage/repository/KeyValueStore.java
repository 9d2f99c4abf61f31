/*
 * String storage by key plus a stored set of scope strings; note that putString takes the value
 * first and the key second.
 */
package com.quanerex.android.authentication.localstorage.repository;

import java.util.Set;

public interface KeyValueStore {
    Set<String> getScopes();

    String getString(String key);

    void putString(String value, String key);

    void setScopes(Set<String> scopes);
}
