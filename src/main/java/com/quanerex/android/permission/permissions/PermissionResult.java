/*
 * Holds one permission name and whether it was granted; both fields are mutable and are set by the
 * constructor.
 */
package com.quanerex.android.permission.permissions;


public final class PermissionResult {

    public boolean granted;

    public String permission;

    public PermissionResult(final String str, final boolean z) {
        this.permission = str;
        this.granted = z;
    }

    /**
     * Renders as PermissionResult{permission='x', granted=true}.
     */
    @Override
    public String toString() {
        StringBuilder u = new StringBuilder("PermissionResult{permission='");
        u.append(this.permission).append('\'').append(", granted=");
        return u.append(this.granted).append('}').toString();
    }
}
