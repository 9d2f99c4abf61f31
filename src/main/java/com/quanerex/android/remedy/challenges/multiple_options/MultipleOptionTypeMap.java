/*
 * Maps each multiple-option type to a small case number, indexed by the type's ordinal, for use in
 * switch statements.
 */
package com.quanerex.android.remedy.challenges.multiple_options;

import com.quanerex.android.remedy.dtos.MultipleOption;

public abstract class MultipleOptionTypeMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$remedy$dtos$MultipleOption$Type;

    static {
        // Sized to all types; a type not set below keeps the value 0.
        int[] ordinals = new int[MultipleOption.Type.values().length];
        ordinals[MultipleOption.Type.EXCLUSIVE.ordinal()] = 1;
        ordinals[MultipleOption.Type.NON_EXCLUSIVE.ordinal()] = 2;
        ordinals[MultipleOption.Type.ALL_NON_EXCLUSIVE.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$remedy$dtos$MultipleOption$Type = ordinals;
    }
}
