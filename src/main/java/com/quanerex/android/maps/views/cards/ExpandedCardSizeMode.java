/*
 * Mode 1 size behaviour that neither locks the map region nor moves the camera to the pin.
 */
package com.quanerex.android.maps.views.cards;

import com.quanerex.android.maps.views.MapView;

public final class ExpandedCardSizeMode extends CardSizeMode {

    public ExpandedCardSizeMode() {
        super(1);
    }

    @Override
    public final void lockRegion(final MapView mapView) {
    }
}
