/*
 * Permission requester activity with no content view; right after the base onCreate returns, it
 * requests permissions with a null argument.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities;

import android.os.Bundle;
import android.view.View;

public final class TransparentPermissionsRequesterActivity
        extends AbstractPermissionsRequesterActivity {
    @Override
    public View createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestPermissions(null);
    }

}
