/*
 * Pairs a permission name with whether it was granted. Both fields are public and can be changed
 * after construction, and toString prints them both.
 */
package com.tortadex.driver.model.permission;


public final class PermissionResult {
    public boolean granted;
    public String permission;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PermissionResult{permission='");
        builder.append(this.permission).append('\'').append(", granted=");
        return builder.append(this.granted).append('}').toString();
    }
}
