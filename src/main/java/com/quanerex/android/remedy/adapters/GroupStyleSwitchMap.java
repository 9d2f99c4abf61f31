/*
 * Fills at class load an array indexed by GroupStyle ordinal: PRIMARY gives 1, SECONDARY 2, any
 * other constant 0. Sized by values().length, so every ordinal is a valid index.
 */
package com.quanerex.android.remedy.adapters;

import com.quanerex.android.remedy.dtos.types.GroupStyle;

/**
 * Maps the {@link GroupStyle} constants to switch case indices.
 */
public abstract class GroupStyleSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$remedy$dtos$types$GroupStyle;

    static {
        int[] indices = new int[GroupStyle.values().length];
        indices[GroupStyle.PRIMARY.ordinal()] = 1;
        indices[GroupStyle.SECONDARY.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$remedy$dtos$types$GroupStyle = indices;
    }
}
