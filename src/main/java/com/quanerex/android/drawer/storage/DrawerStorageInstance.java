package com.quanerex.android.drawer.storage;

/**
 * This class holds the single instance of the drawer storage.
 */
public final class DrawerStorageInstance extends DrawerStorageBase {

    public static final DrawerStorageInstance INSTANCE = new DrawerStorageInstance();

    /**
     * A private constructor makes INSTANCE the only instance.
     */
    private DrawerStorageInstance() {
    }
}
