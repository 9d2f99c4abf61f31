/*
 * Parcelable base; each concrete subclass returns the permission names it requires.
 */
package com.quanerex.android.mobile_permissions.permissions;

import android.os.Parcelable;

public abstract class PermissionsBase implements Parcelable {

    public abstract String[] getRequiredPermissions();
}
