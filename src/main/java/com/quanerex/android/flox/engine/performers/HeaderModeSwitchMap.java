/*
 * Maps HeaderMode ordinals to case numbers: EXPANDED gives 1, TRANSPARENT gives 2 and any other
 * mode gives 0.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.flox_models.HeaderMode;

public abstract class HeaderModeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$flox$engine$flox_models$HeaderMode = new int[HeaderMode.values().length];

    static {
        // A constant missing at run time throws NoSuchFieldError, which is caught so that slot
        // stays 0.
        try {
            $SwitchMap$com$mercadolibre$android$flox$engine$flox_models$HeaderMode[HeaderMode.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$flox$engine$flox_models$HeaderMode[HeaderMode.TRANSPARENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
