/*
 * Builds five ordinal-to-case tables for event-step enums: visualization type, tooltip style,
 * tooltip location, tooltip size and button hierarchy. Each listed constant gets its position in
 * the list, starting at 1. Unlisted constants keep 0, so a switch reading these tables takes its
 * default branch for them.
 */
package com.tortadex.android.components.util;

import com.tortadex.delta_components.model.event.step.ButtonHierarchy;
import com.tortadex.delta_components.model.event.step.TooltipLocation;
import com.tortadex.delta_components.model.event.step.TooltipSize;
import com.tortadex.delta_components.model.event.step.TooltipStyle;
import com.tortadex.delta_components.model.event.step.VisualizationType;

public abstract class EventStepSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$VisualizationType;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$TooltipStyle;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$TooltipLocation;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$TooltipSize;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$ButtonHierarchy;

    static {
        // ONE_TIME_SESSION maps to 1 and ONE_TIME_INSTALLATION to 2, and any other
        // VisualizationType reads 0.
        int[] visualizationMap = new int[VisualizationType.values().length];
        visualizationMap[VisualizationType.ONE_TIME_SESSION.ordinal()] = 1;
        visualizationMap[VisualizationType.ONE_TIME_INSTALLATION.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$event$step$VisualizationType = visualizationMap;
        // Three styles, LIGHT, DARK and HIGHLIGHT, get cases 1 to 3.
        int[] styleMap = new int[TooltipStyle.values().length];
        styleMap[TooltipStyle.LIGHT.ordinal()] = 1;
        styleMap[TooltipStyle.DARK.ordinal()] = 2;
        styleMap[TooltipStyle.HIGHLIGHT.ordinal()] = 3;
        $SwitchMap$com$tortadex$delta_components$model$event$step$TooltipStyle = styleMap;
        // Four sides are listed; TooltipLocation.RIGHT, for example, reads 4.
        int[] locationMap = new int[TooltipLocation.values().length];
        locationMap[TooltipLocation.TOP.ordinal()] = 1;
        locationMap[TooltipLocation.BOTTOM.ordinal()] = 2;
        locationMap[TooltipLocation.LEFT.ordinal()] = 3;
        locationMap[TooltipLocation.RIGHT.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$event$step$TooltipLocation = locationMap;
        // DYNAMIC reads 1 and FULL_SIZE reads 2, and a size not listed reads 0.
        int[] sizeMap = new int[TooltipSize.values().length];
        sizeMap[TooltipSize.DYNAMIC.ordinal()] = 1;
        sizeMap[TooltipSize.FULL_SIZE.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$event$step$TooltipSize = sizeMap;
        // Only QUIET and TRANSPARENT get cases, 1 and 2, so any other ButtonHierarchy value reads
        // 0 and matches no case.
        int[] hierarchyMap = new int[ButtonHierarchy.values().length];
        hierarchyMap[ButtonHierarchy.QUIET.ordinal()] = 1;
        hierarchyMap[ButtonHierarchy.TRANSPARENT.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$event$step$ButtonHierarchy = hierarchyMap;
    }
}
