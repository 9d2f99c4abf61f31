/*
 * Constructing it only builds a DependencyHolder with argument 14 and keeps no reference to it.
 */
package com.quanerex.android.permission.permissions;

import com.google.firebase.platforminfo.DependencyHolder;

public final class PermissionsBootstrap {
    public PermissionsBootstrap() {
        new DependencyHolder(14);
    }
}
