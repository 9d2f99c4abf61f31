/*
 * Holds two storage identifiers for the flox module: a property id for the module name and a team
 * id for tracking.
 */
package com.quanerex.android.flox.utils;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.TeamId;

public final class StorageKeys {
    public final PropertyId moduleNameKey = new PropertyId("module_name");
    public final TeamId floxTrackingKey = new TeamId("flox.android");
}
