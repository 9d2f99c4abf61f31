/*
 * Maps each LoadingSize constant, by its ordinal, to a case number from SMALL=1 up to XLARGE=4, in
 * a table built once when the class loads.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.LoadingSize;

/**
 * Ordinal lookup table for switches over {@link LoadingSize}.
 */
public abstract class LoadingSizeMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$LoadingSize;

    static {
        // Constants not listed below read as 0.
        int[] sizes = new int[LoadingSize.values().length];
        sizes[LoadingSize.SMALL.ordinal()] = 1;
        sizes[LoadingSize.MEDIUM.ordinal()] = 2;
        sizes[LoadingSize.LARGE.ordinal()] = 3;
        sizes[LoadingSize.XLARGE.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$LoadingSize = sizes;
    }
}
