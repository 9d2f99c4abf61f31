/*
 * Holds a NativeCameraTrack set through t, and on send it sends one event built only from the
 * track's path, id and group id, with no extra data, then clears the field.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.nativecam;

public final class NativeCamTrack extends androidx.core.text.d {
    @Override
    public final Object t(Object model) {
        a_2 = (NativeCameraTrack) model;
        return this;
    }

    @Override
    public final void send() {
        NativeCameraTrack track = (NativeCameraTrack) a_2;
        if (track != null) {
            y(track.getPathTrack(), track.getId(), track.getGroupId()).send();
        }
        a_2 = null;
    }
}
