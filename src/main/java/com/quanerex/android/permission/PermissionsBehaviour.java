package com.quanerex.android.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;

import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;

/**
 * Behaviour that asks the host activity for runtime permissions. PermissionRequestAction hands it
 * the permissions to request when none of them is pending yet.
 */
public final class PermissionsBehaviour extends Behaviour {

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PermissionsBehaviour> CREATOR =
        (Parcelable.Creator<PermissionsBehaviour>) (Parcelable.Creator<?>) new TraceParcelCreator(19);

    public PermissionsBehaviour() {
        super();
    }

    /**
     * Built back from a parcel, which holds none of its state.
     *
     * @param parcel the Parcel
     */
    public PermissionsBehaviour(final Parcel parcel) {
        super(parcel);
    }

    /**
     * Requests the given permissions from the attached activity under the given request code. The
     * result comes back through onRequestPermissionsResult of the host. Without an activity nothing
     * is requested.
     *
     * @param permissions the permissions needed
     * @param requestCode the code used to perform the request
     */
    public void handlePermissionRequest(final String[] permissions, final int requestCode) {
        if (getActivity() != null) {
            ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
        }
    }
}
