/*
 * Carries one OptionsAdapter in a final field, fixed by the constructor.
 */
package com.quanerex.android.remedy.adapters;

/**
 * Holds an {@link OptionsAdapter}.
 *
 */
public final class ItemHolderWrapper {

    public final OptionsAdapter adapter;

    public ItemHolderWrapper(OptionsAdapter adapter) {
        this.adapter = adapter;
    }
}
