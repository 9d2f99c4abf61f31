/*
 * Maps text field states to case numbers through a table indexed by ordinal and set up once when
 * the class loads: IDLE 1, DISABLED 2, READONLY 3 and ERROR 4.
 */
package com.quanerex.android.andesui.textfield.accessibility;

import com.quanerex.android.andesui.textfield.state.AndesTextfieldState;

public abstract class AccessibilityStateMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldState;

    static {
        // This numbering differs from the state package's table, where ERROR is 2 and READONLY is
        // 4, so the two numbers can't be swapped between them.
        int[] mapping = new int[AndesTextfieldState.values().length];
        mapping[AndesTextfieldState.IDLE.ordinal()] = 1;
        mapping[AndesTextfieldState.DISABLED.ordinal()] = 2;
        mapping[AndesTextfieldState.READONLY.ordinal()] = 3;
        mapping[AndesTextfieldState.ERROR.ordinal()] = 4;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldState = mapping;
    }
}
