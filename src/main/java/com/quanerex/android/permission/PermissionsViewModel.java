package com.quanerex.android.permission;

import androidx.lifecycle.k0;

/**
 * Only holds the given bridge, which never changes after construction.
 */
public final class PermissionsViewModel extends k0 {
    public final PermissionsBridge bridge;

    public PermissionsViewModel(PermissionsBridge permissionsBridge) {
        this.bridge = permissionsBridge;
    }
}
