/*
 * Lookup array that maps RelativePosition ordinals to case numbers: CENTER_IN_PARENT gives 1,
 * CENTER_HORIZONTAL gives 2, and any other constant gives 0.
 */
package com.quanerex.android.maps;

public abstract class RelativePositionOrdinals {
    // Switch lookup table for RelativePosition values
    public static final int[] $SwitchMap$com$mercadolibre$android$maps$RelativePosition = new int[RelativePosition.values().length];

    static {
        // Each store is wrapped, so a NoSuchFieldError leaves that slot at 0 instead of failing
        // class initialisation.
        try {
            $SwitchMap$com$mercadolibre$android$maps$RelativePosition[RelativePosition.CENTER_IN_PARENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$mercadolibre$android$maps$RelativePosition[RelativePosition.CENTER_HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
