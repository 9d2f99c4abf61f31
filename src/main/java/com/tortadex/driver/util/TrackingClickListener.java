/*
 * Holds the label, parameters, track, headers, position and enabled flag of one tracked click, and
 * each click wraps this listener in a new i and posts it to the default EventBus.
 */
package com.tortadex.driver.util;

import androidx.appcompat.view.menu.i;

import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.tracks.TrackDTO;

import java.util.HashMap;

public final class TrackingClickListener extends ClickActionListener {
    public final String label;
    public final HashMap params;
    public final TrackDTO track;
    public final HashMap headers;
    public final PositionDTO position;
    public final boolean enabled;

    /**
     * The maps and objects passed in are stored as given, so later changes by the caller show up
     * in posted events.
     */
    public TrackingClickListener(String label, HashMap params, TrackDTO track, HashMap headers, PositionDTO position, final boolean enabled) {
        super();

        this.label = label;
        this.params = params;
        this.track = track;
        this.headers = headers;
        this.position = position;
        this.enabled = enabled;
    }

    @Override
    public final void performAction() {
        de.greenrobot.event.EventBus.getDefault().post(new i(this));
    }
}
