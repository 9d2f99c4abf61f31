/*
 * Builds an int table once, when the class loads. It is indexed by each ImageComponentScaleType
 * constant's ordinal and gives that constant a fixed case number from 1 to 8, so switch statements
 * elsewhere can branch on the scale type.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.ImageComponentScaleType;

/**
 * Ordinal lookup table for switches over {@link ImageComponentScaleType}.
 */
public abstract class ImageScaleTypeMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$ImageComponentScaleType;

    static {
        // The array is sized by values().length, so it has a slot for every constant. Any constant
        // not assigned below keeps Java's default 0, which none of the case numbers uses.
        int[] scaleTypes = new int[ImageComponentScaleType.values().length];
        scaleTypes[ImageComponentScaleType.MATRIX.ordinal()] = 1;
        scaleTypes[ImageComponentScaleType.FIT_XY.ordinal()] = 2;
        scaleTypes[ImageComponentScaleType.FIT_START.ordinal()] = 3;
        scaleTypes[ImageComponentScaleType.FIT_CENTER.ordinal()] = 4;
        scaleTypes[ImageComponentScaleType.FIT_END.ordinal()] = 5;
        scaleTypes[ImageComponentScaleType.CENTER.ordinal()] = 6;
        scaleTypes[ImageComponentScaleType.CENTER_CROP.ordinal()] = 7;
        scaleTypes[ImageComponentScaleType.CENTER_INSIDE.ordinal()] = 8;
        $SwitchMap$com$tortadex$delta_components$model$component$ImageComponentScaleType = scaleTypes;
    }
}
