/*
 * Builds a table that maps each RowVerticalAlignment ordinal to a switch case number, TOP 1,
 * CENTER 2 and BOTTOM 3, for switches on that enum.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders;

import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowVerticalAlignment;

/**
 * Maps each RowVerticalAlignment constant to its switch case index.
 */
public abstract class RowVerticalAlignmentSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$addresses$core$framework$flox$bricks$data$RowVerticalAlignment;

    static {
        // The array is sized by values().length so every ordinal indexes it; any constant not set
        // below keeps 0.
        int[] map = new int[RowVerticalAlignment.values().length];
        map[RowVerticalAlignment.TOP.ordinal()] = 1;
        map[RowVerticalAlignment.CENTER.ordinal()] = 2;
        map[RowVerticalAlignment.BOTTOM.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$addresses$core$framework$flox$bricks$data$RowVerticalAlignment = map;
    }
}
