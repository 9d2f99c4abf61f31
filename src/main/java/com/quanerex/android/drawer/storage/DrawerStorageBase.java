package com.quanerex.android.drawer.storage;

import java.util.ArrayList;

/**
 * This is the base of the {@link DrawerStorageInstance}; it holds the stored items.
 */
public abstract class DrawerStorageBase {

    /**
     * Created empty at construction and never reassigned, though its contents remain mutable.
     */
    public final ArrayList items;

    public DrawerStorageBase() {
        items = new ArrayList();
    }
}
