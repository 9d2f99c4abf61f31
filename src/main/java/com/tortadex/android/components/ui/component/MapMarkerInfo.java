/*
 * Immutable holder that pairs a marker's label and value with an ActionTrigger listener, and is
 * handed to the map library as a marker item.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.android.components.ui.ActionTrigger;

public final class MapMarkerInfo implements com.quanerex.android.maps.MapItemMarker {
    public final ActionTrigger listener;
    public final String label;
    public final String value;

    public MapMarkerInfo(ActionTrigger listener, String label, String value) {
        this.listener = listener;
        this.label = label;
        this.value = value;
    }
}
