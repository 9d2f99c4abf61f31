package com.tortadex.driver.model.permission;

import android.support.v4.media.c;

public final class PermissionResult {
    public boolean granted;
    public String permission;

    /**
     * Arguments come permission first, then granted, which is the reverse of the field declaration
     * order.
     */
    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String toString() {
        StringBuilder builder = c.u("PermissionResult{permission='");
        c.B(builder, this.permission, '\'', ", granted=");
        return c.t(builder, this.granted, '}');
    }
}
