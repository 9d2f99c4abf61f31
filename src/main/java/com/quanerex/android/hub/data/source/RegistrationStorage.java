/*
 * Declares the LocalStorage coordinates for the hub registration id as static constants: a team id
 * and a property id, alongside a shared utility instance.
 */
package com.quanerex.android.hub.data.source;

import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class RegistrationStorage implements StorageDefinitions {
    public static final RemediesViewUtils remediesViewUtils = new RemediesViewUtils();
    public static final TeamId teamId = new TeamId("hub_registration");
    /**
     * The property name is the same string as the legacy key that RegistrationRepository migrates
     * from.
     */
    public static final PropertyId registrationIdProperty = new PropertyId("hub_registration_id");
}
