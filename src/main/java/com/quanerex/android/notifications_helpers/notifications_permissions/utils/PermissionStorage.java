/*
 * Holds static identifiers for notification permission storage: a first_time property key and a
 * team id that scopes where the property is stored.
 */
package com.quanerex.android.notifications_helpers.notifications_permissions.utils;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class PermissionStorage {

    /**
     * Final and set to null, so this field is always null.
     */
    public static final PermissionStorage instance = null;

    public static final PropertyId firstTimeKey = new PropertyId("first_time");
    public static final TeamId storage = new TeamId("com.quanerex.android.notifications_helpers.notifications_permissions");
}
