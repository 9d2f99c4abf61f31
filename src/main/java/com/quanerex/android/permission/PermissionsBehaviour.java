package com.quanerex.android.permission;

import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;

import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;
import com.quanerex.android.permission.permissions.PermissionResult;
import com.quanerex.android.permission.permissions.PermissionsResultEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Behaviour that asks the host activity for runtime permissions. PermissionRequestAction hands it
 * the permissions to request when none of them is pending yet. It is the host's
 * {@link PermissionComponent}; the answer is posted on the event bus as a
 * {@link PermissionsResultEvent} carrying the caller id of the request.
 */
public final class PermissionsBehaviour extends Behaviour implements PermissionComponent {

    // Inferred: callers pass their caller id ("remedies-camera") where the interface names the
    // rationale, and their result handlers match the event's callerId against that same value.
    private String callerId;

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

    @Override
    public <T> T getComponent(final Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : super.getComponent(type);
    }

    @Override
    public void doRequestPermissions(final String[] permissions, final int requestCode, final String rationale) {
        callerId = rationale;
        handlePermissionRequest(permissions, requestCode);
    }

    /** Inferred: the request without a code or caller id goes out under request code 0. */
    @Override
    public void doRequestPermissions(final String... permissions) {
        doRequestPermissions(permissions, 0, null);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final PermissionsResultEvent event = new PermissionsResultEvent(callerId);
        event.requestCode = requestCode;
        event.permissionResults = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            event.permissionResults.add(new PermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
        EventBus.getDefault().post(event);
    }
}
