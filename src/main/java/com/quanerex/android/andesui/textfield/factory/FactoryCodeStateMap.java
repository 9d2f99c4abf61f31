/*
 * Maps code-field states to case numbers in a table indexed by ordinal and built when the class
 * loads: IDLE 1, DISABLED 2 and ERROR 3.
 */
package com.quanerex.android.andesui.textfield.factory;

import com.quanerex.android.andesui.textfield.state.AndesTextfieldCodeState;

public abstract class FactoryCodeStateMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldCodeState;

    static {
        // Any constant not assigned below keeps the array default of 0. The order here differs
        // from the accessibility and state tables, where ERROR is 2.
        int[] mapping = new int[AndesTextfieldCodeState.values().length];
        mapping[AndesTextfieldCodeState.IDLE.ordinal()] = 1;
        mapping[AndesTextfieldCodeState.DISABLED.ordinal()] = 2;
        mapping[AndesTextfieldCodeState.ERROR.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldCodeState = mapping;
    }
}
