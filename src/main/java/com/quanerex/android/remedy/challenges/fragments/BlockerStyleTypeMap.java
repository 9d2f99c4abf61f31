/*
 * Maps each blocker style to a small case number, indexed by the style's ordinal, for use in
 * switch statements.
 */
package com.quanerex.android.remedy.challenges.fragments;

import com.quanerex.android.remedy.dtos.types.BlockerStyleType;

public abstract class BlockerStyleTypeMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$remedy$dtos$types$BlockerStyleType;

    static {
        // Sized to all styles; a style not set below keeps the value 0.
        int[] ordinals = new int[BlockerStyleType.values().length];
        ordinals[BlockerStyleType.SUCCESS.ordinal()] = 1;
        ordinals[BlockerStyleType.WARNING.ordinal()] = 2;
        ordinals[BlockerStyleType.DANGER.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$remedy$dtos$types$BlockerStyleType = ordinals;
    }
}
