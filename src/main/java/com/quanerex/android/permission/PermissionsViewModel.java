/*
 * ViewModel holding a PermissionsBridge, so the bridge survives configuration changes of its
 * owner.
 */
package com.quanerex.android.permission;

import androidx.lifecycle.ViewModel;

public final class PermissionsViewModel extends ViewModel {
    public final PermissionsBridge bridge;

    public PermissionsViewModel(PermissionsBridge permissionsBridge) {
        this.bridge = permissionsBridge;
    }
}
