/*
 * Carries one permission request's outcome for a caller and answers whether a set of permissions
 * was entirely granted by looking each name up in permissionResults.
 */
package com.quanerex.android.permission.permissions;

import android.text.TextUtils;

import java.util.List;

public final class PermissionsResultEvent {

    public final String callerId;

    public List<PermissionResult> permissionResults;

    public int requestCode;

    public PermissionsResultEvent(final String callerId) {
        this.callerId = callerId;
    }

    /**
     * An empty array yields true. Otherwise every name must be found and granted, and once z turns
     * false the later names are skipped. For ["a","b"] with a granted and b absent, the result is
     * false. permissionResults must be set before a non-empty name is checked.
     */
    public final boolean areGranted(String[] strArr) {
        if (strArr.length == 0) {
            return true;
        }
        boolean z = true;
        for (String str : strArr) {
            if (z) {
                // the first result for the permission decides; unknown or empty permissions count as not granted
                boolean granted = false;
                if (!TextUtils.isEmpty(str)) {
                    for (PermissionResult permissionResult : this.permissionResults) {
                        if (permissionResult.permission.equals(str)) {
                            granted = permissionResult.granted;
                            break;
                        }
                    }
                }
                z = granted;
            }
        }
        return z;
    }

    @Override
    public String toString() {
        StringBuilder u = new StringBuilder("PermissionsResultEvent{callerId='");
        u.append(this.callerId).append('\'').append(", permissions=");
        u.append(this.permissionResults);
        u.append(", requestCode=");
        return u.append(this.requestCode).append('}').toString();
    }
}
