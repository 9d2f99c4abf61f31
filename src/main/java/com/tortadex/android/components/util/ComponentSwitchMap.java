/*
 * Builds five lookup tables, each turning an enum constant's ordinal into a case number so switch
 * code can branch on an int. Each array has one slot per constant of its enum. Listed constants
 * get 1, 2, 3 and so on, in the order written. Any constant left out keeps the default 0, which
 * matches no case.
 */
package com.tortadex.android.components.util;

import com.tortadex.delta_components.model.component.Gravity;
import com.tortadex.delta_components.model.component.InputComponentType;
import com.tortadex.delta_components.model.component.base.BackgroundRoundedBorders;
import com.tortadex.delta_components.model.component.base.ComponentBackground;
import com.tortadex.delta_components.model.component.list.Orientation;

public abstract class ComponentSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$Gravity;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$InputComponentType;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$list$Orientation;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$base$ComponentBackground$ElevationVal;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$base$BackgroundRoundedBorders$RoundedVal;

    static {
        // For example, gravityMap[Gravity.LEFT.ordinal()] is 3, while a Gravity constant other
        // than CENTER, RIGHT or LEFT reads 0.
        int[] gravityMap = new int[Gravity.values().length];
        gravityMap[Gravity.CENTER.ordinal()] = 1;
        gravityMap[Gravity.RIGHT.ordinal()] = 2;
        gravityMap[Gravity.LEFT.ordinal()] = 3;
        $SwitchMap$com$tortadex$delta_components$model$component$Gravity = gravityMap;
        // Four input types get cases 1 to 4, and every other InputComponentType reads 0.
        int[] inputTypeMap = new int[InputComponentType.values().length];
        inputTypeMap[InputComponentType.NUMERIC.ordinal()] = 1;
        inputTypeMap[InputComponentType.NUMERIC_MASK.ordinal()] = 2;
        inputTypeMap[InputComponentType.PASSWORD.ordinal()] = 3;
        inputTypeMap[InputComponentType.TEXT_CAP_SENTENCES.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$InputComponentType = inputTypeMap;
        // Only HORIZONTAL is mapped, so every other Orientation reads 0 and takes whatever default
        // branch the switch has.
        int[] orientationMap = new int[Orientation.values().length];
        orientationMap[Orientation.HORIZONTAL.ordinal()] = 1;
        $SwitchMap$com$tortadex$delta_components$model$component$list$Orientation = orientationMap;
        // Elevation has four cases, up to X_LARGE, while the rounded-border table below stops at
        // LARGE. The two share constant names but are separate enums with separate tables.
        int[] elevationMap = new int[ComponentBackground.ElevationVal.values().length];
        elevationMap[ComponentBackground.ElevationVal.SMALL.ordinal()] = 1;
        elevationMap[ComponentBackground.ElevationVal.MEDIUM.ordinal()] = 2;
        elevationMap[ComponentBackground.ElevationVal.LARGE.ordinal()] = 3;
        elevationMap[ComponentBackground.ElevationVal.X_LARGE.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$base$ComponentBackground$ElevationVal = elevationMap;
        int[] roundedMap = new int[BackgroundRoundedBorders.RoundedVal.values().length];
        roundedMap[BackgroundRoundedBorders.RoundedVal.SMALL.ordinal()] = 1;
        roundedMap[BackgroundRoundedBorders.RoundedVal.MEDIUM.ordinal()] = 2;
        roundedMap[BackgroundRoundedBorders.RoundedVal.LARGE.ordinal()] = 3;
        $SwitchMap$com$tortadex$delta_components$model$component$base$BackgroundRoundedBorders$RoundedVal = roundedMap;
    }
}
