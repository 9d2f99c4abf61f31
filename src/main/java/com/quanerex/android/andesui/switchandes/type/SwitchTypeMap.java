/*
 * Builds, once at class initialization, a table indexed by switch type ordinal that gives ENABLED
 * 1 and DISABLED 2, leaving any other slot at 0.
 */
package com.quanerex.android.andesui.switchandes.type;

public abstract class SwitchTypeMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$switchandes$type$AndesSwitchType;

    static {
        int[] mapping = new int[AndesSwitchType.values().length];
        mapping[AndesSwitchType.ENABLED.ordinal()] = 1;
        mapping[AndesSwitchType.DISABLED.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$andesui$switchandes$type$AndesSwitchType = mapping;
    }
}
