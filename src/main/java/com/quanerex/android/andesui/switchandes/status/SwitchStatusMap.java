/*
 * Builds, once at class initialization, a table indexed by switch status ordinal that gives
 * CHECKED the number 1 and UNCHECKED 2, while any other slot stays 0.
 */
package com.quanerex.android.andesui.switchandes.status;

public abstract class SwitchStatusMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$switchandes$status$AndesSwitchStatus;

    static {
        int[] mapping = new int[AndesSwitchStatus.values().length];
        mapping[AndesSwitchStatus.CHECKED.ordinal()] = 1;
        mapping[AndesSwitchStatus.UNCHECKED.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$andesui$switchandes$status$AndesSwitchStatus = mapping;
    }
}
