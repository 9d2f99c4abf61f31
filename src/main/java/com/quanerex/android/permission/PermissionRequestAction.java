/*
 * A callback that receives the list of permissions still pending. With none pending, it hands the
 * full original permission set to the behaviour's handlePermissionRequest. Otherwise it asks the
 * system, through the behaviour's activity, for only the pending ones. Both paths use the same
 * request code.
 */
package com.quanerex.android.permission;

import androidx.core.app.ActivityCompat;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PermissionRequestAction implements Function1 {
    public final PermissionsBehaviour behaviour;
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequestAction(PermissionsBehaviour behaviour, String[] permissions, int requestCode) {
        this.behaviour = behaviour;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PermissionsBehaviour permissionsBehaviour = this.behaviour;
        // The argument must be a List of permission strings; any other type fails the cast.
        List list = (List) obj;
        int requestCode = this.requestCode;
        if (list.isEmpty()) {
            permissionsBehaviour.handlePermissionRequest(this.permissions, requestCode);
            return null;
        }
        // requestPermissions needs a String[], so the pending list is copied into one.
        String[] pendingPermissions = (String[]) list.toArray(new String[0]);
        ActivityCompat.requestPermissions(permissionsBehaviour.getActivity(), pendingPermissions, requestCode);
        return null;
    }
}
