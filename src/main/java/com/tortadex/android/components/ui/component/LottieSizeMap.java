/*
 * Builds, at class load, a table from LottieImageComponentData.Size ordinals to case numbers,
 * SMALL=1 through FULL=5, for switches over the Lottie image size to read.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.LottieImageComponentData;

/**
 * Ordinal lookup table for switches over {@link LottieImageComponentData.Size}.
 */
public abstract class LottieSizeMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$LottieImageComponentData$Size;

    static {
        // The numbers follow the order of the assignments below, not the ordinal values
        // themselves. A Size constant not listed keeps 0.
        int[] sizes = new int[LottieImageComponentData.Size.values().length];
        sizes[LottieImageComponentData.Size.SMALL.ordinal()] = 1;
        sizes[LottieImageComponentData.Size.MEDIUM.ordinal()] = 2;
        sizes[LottieImageComponentData.Size.LARGE.ordinal()] = 3;
        sizes[LottieImageComponentData.Size.X_LARGE.ordinal()] = 4;
        sizes[LottieImageComponentData.Size.FULL.ordinal()] = 5;
        $SwitchMap$com$tortadex$delta_components$model$component$LottieImageComponentData$Size = sizes;
    }
}
