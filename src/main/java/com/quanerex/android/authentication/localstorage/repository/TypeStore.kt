/*
 * Names the backends a KeyValueStore can be built on.
 */
package com.quanerex.android.authentication.localstorage.repository

enum class TypeStore {
    SHARED_PREFERENCES,
    LOCAL_STORAGE,
    LOCAL_STORAGE_SECURE,
}
