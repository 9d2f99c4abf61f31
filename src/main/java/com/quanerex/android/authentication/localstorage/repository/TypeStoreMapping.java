/*
 * Lookup table, built once when the class loads, that turns a TypeStore ordinal into a 1-based
 * case number. An ordinal of any constant not listed keeps 0.
 */
package com.quanerex.android.authentication.localstorage.repository;

public abstract class TypeStoreMapping {

    // Maps each TypeStore ordinal to its switch case index
    public static final int[] $SwitchMap$com$mercadolibre$android$authentication$localstorage$repository$TypeStore;

    static {
        // Sized by the enum's constant count, so every ordinal is a valid index into the table.
        int[] ordinals = new int[TypeStore.values().length];
        ordinals[TypeStore.LOCAL_STORAGE.ordinal()] = 1;
        ordinals[TypeStore.LOCAL_STORAGE_SECURE.ordinal()] = 2;
        ordinals[TypeStore.SHARED_PREFERENCES.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$authentication$localstorage$repository$TypeStore = ordinals;
    }
}
