/*
 * Receives the result of a permissions request, with a context for either outcome.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.commands;

import android.content.Context;

public interface PermissionsCallback {
    void onPermissionsGranted(final Context context);

    void onPermissionsNotGranted(final Context context);
}
