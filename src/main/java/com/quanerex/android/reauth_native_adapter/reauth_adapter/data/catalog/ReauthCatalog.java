/*
 * Holds shared storage constants: the ReauthResult property id and the ReauthAdapter team id,
 * which ReauthLocalRepository passes to its storage lookup, and a KindMapper configuration.
 */
package com.quanerex.android.reauth_native_adapter.reauth_adapter.data.catalog;

import com.google.firebase.remoteconfig.internal.KindMapper;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class ReauthCatalog implements StorageDefinitions {
    public static final PropertyId resultKey = new PropertyId("ReauthResult");
    public static final TeamId adapterKey = new TeamId("ReauthAdapter");
    public static final KindMapper storeConfig = new KindMapper(null, 8);
}
