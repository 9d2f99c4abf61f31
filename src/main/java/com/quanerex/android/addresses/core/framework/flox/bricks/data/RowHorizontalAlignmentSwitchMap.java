/*
 * Builds a table that maps each RowHorizontalAlignment ordinal to a switch case number, LEFT 1,
 * CENTER 2 and RIGHT 3.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data;

/**
 * Maps each RowHorizontalAlignment constant to its switch case index.
 */
public abstract class RowHorizontalAlignmentSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$addresses$core$framework$flox$bricks$data$RowHorizontalAlignment;

    static {
        // The array is sized to the enum so every ordinal is a valid index; unset constants stay
        // 0.
        int[] map = new int[RowHorizontalAlignment.values().length];
        map[RowHorizontalAlignment.LEFT.ordinal()] = 1;
        map[RowHorizontalAlignment.CENTER.ordinal()] = 2;
        map[RowHorizontalAlignment.RIGHT.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$addresses$core$framework$flox$bricks$data$RowHorizontalAlignment = map;
    }
}
