/*
 * Maps right-content constants to case numbers through a table indexed by ordinal and filled once
 * in the static initializer: CLEAR 1, ACTION 2 and CHECKBOX 3.
 */
package com.quanerex.android.andesui.textfield;

import com.quanerex.android.andesui.textfield.content.AndesTextfieldRightContent;

public abstract class TextfieldRightContentMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$content$AndesTextfieldRightContent;

    static {
        // The table is sized by values().length, so every constant has a slot, and the unassigned
        // ones read 0, for example SUFFIX, ICON and TOOLTIP.
        int[] mapping = new int[AndesTextfieldRightContent.values().length];
        mapping[AndesTextfieldRightContent.CLEAR.ordinal()] = 1;
        mapping[AndesTextfieldRightContent.ACTION.ordinal()] = 2;
        mapping[AndesTextfieldRightContent.CHECKBOX.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$content$AndesTextfieldRightContent = mapping;
    }
}
