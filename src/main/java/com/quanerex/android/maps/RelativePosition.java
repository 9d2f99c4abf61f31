package com.quanerex.android.maps;

import android.widget.RelativeLayout;

/**
 * Where the map's centre pin sits in its parent, as the RelativeLayout rule that places it.
 */
public enum RelativePosition {
    CENTER_IN_PARENT(RelativeLayout.CENTER_IN_PARENT),
    CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

    private final int relativePosition;

    RelativePosition(final int relativePosition) {
        this.relativePosition = relativePosition;
    }

    public int getRelativePosition() {
        return relativePosition;
    }
}
