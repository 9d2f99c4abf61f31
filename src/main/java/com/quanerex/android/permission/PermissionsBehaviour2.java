package com.quanerex.android.permission;

import android.os.Parcelable;

/**
 * Behaviour used by the permissions component to function properly.
 */
public interface PermissionsBehaviour2 extends Parcelable {

}
