/*
 * Map point source with no points: its count is zero, and a lookup at any index gives null.
 */
package com.quanerex.android.addresses.core.presentation.widgets;

import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.MapPointSource;

public final class AddressesEmptyMapAdapter extends MapPointSource {
    @Override
    public final int getPointCount() {
        return 0;
    }

    @Override
    public final MapPoint getPointAt(int index) {
        return null;
    }
}
