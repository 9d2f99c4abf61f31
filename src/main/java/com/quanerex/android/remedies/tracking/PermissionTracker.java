/*
 * Abstract tracker adding four permission event names, each basePath plus "permissions/" and ask,
 * fallback, denied or accepted; CustomCameraTracker inherits these along with executed-action
 * reporting.
 */
package com.quanerex.android.remedies.tracking;

import java.util.Map;

public abstract class PermissionTracker extends EventTracker {
    public final String askPermission;
    public final String permissionFallback;
    public final String permissionDenied;
    public final String permissionAccepted;

    public PermissionTracker(String basePath, Map tags) {
        super(basePath, tags);

        askPermission = this.basePath + "permissions/ask";
        permissionFallback = this.basePath + "permissions/fallback";
        permissionDenied = this.basePath + "permissions/denied";
        permissionAccepted = this.basePath + "permissions/accepted";
    }
}
