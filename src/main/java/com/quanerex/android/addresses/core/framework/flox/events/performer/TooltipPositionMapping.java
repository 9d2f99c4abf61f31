/*
 * Builds, once when the class loads, a lookup table from each AddressesTooltipView.Position
 * ordinal to a small case number.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer;

import com.quanerex.android.addresses.core.presentation.widgets.AddressesTooltipView;

/**
 * Maps each [AddressesTooltipView.Position] to its switch case index.
 */
public abstract class TooltipPositionMapping {
    public static final int[] $SwitchMap$com$mercadolibre$android$addresses$core$presentation$widgets$AddressesTooltipView$Position;

    static {
        // Sized by the count of Position constants so any ordinal indexes it; ABOVE to AT_RIGHT
        // get 1 to 4, e.g. BELOW's slot holds 2, and any constant not listed keeps 0.
        int[] positions = new int[AddressesTooltipView.Position.values().length];
        positions[AddressesTooltipView.Position.ABOVE.ordinal()] = 1;
        positions[AddressesTooltipView.Position.BELOW.ordinal()] = 2;
        positions[AddressesTooltipView.Position.AT_LEFT.ordinal()] = 3;
        positions[AddressesTooltipView.Position.AT_RIGHT.ordinal()] = 4;
        $SwitchMap$com$mercadolibre$android$addresses$core$presentation$widgets$AddressesTooltipView$Position = positions;
    }
}
