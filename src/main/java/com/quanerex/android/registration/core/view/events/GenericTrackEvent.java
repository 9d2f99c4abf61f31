/*
 * Wraps one Track in a new list; the list is public and mutable, so more tracks can be appended
 * after construction.
 */
package com.quanerex.android.registration.core.view.events;

import com.quanerex.android.registration.core.tracking.model.Track;

import java.util.ArrayList;

public final class GenericTrackEvent
{
    public final ArrayList<Track> tracks;

    public GenericTrackEvent(final Track track) {
        this.tracks = new ArrayList<>();
        tracks.add(track);
    }

    public final String toString() {
        return "GenericTrackEvent{tracks=" + this.tracks + '}';
    }
}
