/*
 * Constant identifiers for drawer storage: the navigation_android team catalog and the
 * drawer_storage_id property, plus a shared PERF_LOGGER instance created once at class load.
 */
package com.quanerex.android.drawer.storage;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class DrawerStorageKeys implements StorageDefinitions {

    public static final com.google.firebase.perf.logging.b PERF_LOGGER = new com.google.firebase.perf.logging.b();
    public static final TeamId NAVIGATION_CATALOG = new TeamId("navigation_android");
    public static final PropertyId STORAGE_ID = new PropertyId("drawer_storage_id");
}
