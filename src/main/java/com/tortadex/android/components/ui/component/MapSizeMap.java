/*
 * Assigns case numbers 1 to 4 to the MapSize constants SMALL, MEDIUM, LARGE and FULL, indexed by
 * ordinal in a table built once at class load.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.MapSize;

/**
 * Ordinal lookup table for switches over {@link MapSize}.
 */
public abstract class MapSizeMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$MapSize;

    static {
        // Any other MapSize constant stays 0.
        int[] sizes = new int[MapSize.values().length];
        sizes[MapSize.SMALL.ordinal()] = 1;
        sizes[MapSize.MEDIUM.ordinal()] = 2;
        sizes[MapSize.LARGE.ordinal()] = 3;
        sizes[MapSize.FULL.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$MapSize = sizes;
    }
}
