package com.quanerex.android.permission;

/**
 * The link between a screen's {@link PermissionsViewModel} and the part of the screen that asks
 * for permissions; the view model keeps it for the screen's lifetime.
 */
public interface PermissionsBridge {
}
