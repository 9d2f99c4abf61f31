/*
 * Holds two int tables, filled once when the class loads, that turn the ordinal of a switch-brick
 * alignment constant into a small case number for use by switch statements.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.viewBuilder;

import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.data.AndesSwitchViewData;

/**
 * Ordinal lookup tables for switches over the switch alignment enums.
 */
public abstract class AndesSwitchViewAlignMaps {
    public static final int[] $SwitchMap$com$mercadolibre$android$xprod_flox_components$core$framework$flox$bricks$andesSwitchView$data$AndesSwitchViewData$SwitchAlign;
    public static final int[] $SwitchMap$com$mercadolibre$android$xprod_flox_components$core$framework$flox$bricks$andesSwitchView$data$AndesSwitchViewData$SwitchVerticalAlign;

    static {
        // Each table is sized by values().length, so every ordinal is a valid index; LEFT maps to
        // 1, RIGHT to 2, and any other horizontal constant keeps the array default 0.
        int[] alignMap = new int[AndesSwitchViewData.SwitchAlign.values().length];
        alignMap[AndesSwitchViewData.SwitchAlign.LEFT.ordinal()] = 1;
        alignMap[AndesSwitchViewData.SwitchAlign.RIGHT.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$xprod_flox_components$core$framework$flox$bricks$andesSwitchView$data$AndesSwitchViewData$SwitchAlign = alignMap;
        // Same scheme for the vertical enum: TOP maps to 1, CENTER to 2, and other constants stay
        // 0.
        int[] verticalAlignMap = new int[AndesSwitchViewData.SwitchVerticalAlign.values().length];
        verticalAlignMap[AndesSwitchViewData.SwitchVerticalAlign.TOP.ordinal()] = 1;
        verticalAlignMap[AndesSwitchViewData.SwitchVerticalAlign.CENTER.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$xprod_flox_components$core$framework$flox$bricks$andesSwitchView$data$AndesSwitchViewData$SwitchVerticalAlign = verticalAlignMap;
    }
}
