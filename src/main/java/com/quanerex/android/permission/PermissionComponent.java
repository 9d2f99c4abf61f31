package com.quanerex.android.permission;

import java.io.Serializable;

/**
 * PermissionComponent to request the permissions needed to perform your action.
 */
public interface PermissionComponent extends Serializable {

    /**
     * doRequestPermissions to perform the request of permissions needed.
     *
     * @param permissions the permissions needed.
     * @param requestCode the code used to perform the request.
     * @param rationale the reason why the user should accept the permissions.
     */
    void doRequestPermissions(final String[] permissions, final int requestCode, final String rationale);

    /**
     * doRequestPermissions to perform the request of permissions needed.
     *
     * @param permissions the permissions needed.
     */
    void doRequestPermissions(final String ... permissions);

}
