/*
 * Fills at class load an array indexed by FooterType ordinal: TEXT_LINKABLE gives 1, CHECKBOX 2,
 * SPINNER 3, any other constant 0. No NoSuchFieldError is caught, so a missing constant fails
 * class initialization.
 */
package com.quanerex.android.remedy.adapters;

import com.quanerex.android.remedy.dtos.types.FooterType;

/**
 * Maps the {@link FooterType} constants to switch case indices.
 */
public abstract class FooterTypeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$remedy$dtos$types$FooterType;

    static {
        int[] indices = new int[FooterType.values().length];
        indices[FooterType.TEXT_LINKABLE.ordinal()] = 1;
        indices[FooterType.CHECKBOX.ordinal()] = 2;
        indices[FooterType.SPINNER.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$remedy$dtos$types$FooterType = indices;
    }
}
