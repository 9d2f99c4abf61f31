/*
 * Holds a table indexed by code-field state ordinal and filled once when the class loads. It gives
 * IDLE 1, ERROR 2 and DISABLED 3, matching the accessibility package's numbering, while unlisted
 * slots read 0.
 */
package com.quanerex.android.andesui.textfield.state;

public abstract class CodeStateMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldCodeState;

    static {
        int[] mapping = new int[AndesTextfieldCodeState.values().length];
        mapping[AndesTextfieldCodeState.IDLE.ordinal()] = 1;
        mapping[AndesTextfieldCodeState.ERROR.ordinal()] = 2;
        mapping[AndesTextfieldCodeState.DISABLED.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldCodeState = mapping;
    }
}
