/*
 * Holds a table indexed by text field state ordinal and filled once when the class loads. It gives
 * IDLE 1, ERROR 2, DISABLED 3 and READONLY 4, and any unlisted ordinal reads 0.
 */
package com.quanerex.android.andesui.textfield.state;

public abstract class StateMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldState;

    static {
        int[] mapping = new int[AndesTextfieldState.values().length];
        mapping[AndesTextfieldState.IDLE.ordinal()] = 1;
        mapping[AndesTextfieldState.ERROR.ordinal()] = 2;
        mapping[AndesTextfieldState.DISABLED.ordinal()] = 3;
        mapping[AndesTextfieldState.READONLY.ordinal()] = 4;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldState = mapping;
    }
}
