/*
 * Gives each of eight right-content constants a case number from 1 to 8, in the order listed. The
 * numbers are stored in a table indexed by ordinal that the static initializer fills once.
 */
package com.quanerex.android.andesui.textfield.content;

public abstract class RightContentMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$content$AndesTextfieldRightContent;

    static {
        // These numbers don't match the textfield package's table for the same enum: CLEAR is 5
        // here but 1 there, and ACTION is 6 here but 2 there.
        int[] mapping = new int[AndesTextfieldRightContent.values().length];
        mapping[AndesTextfieldRightContent.SUFFIX.ordinal()] = 1;
        mapping[AndesTextfieldRightContent.ICON.ordinal()] = 2;
        mapping[AndesTextfieldRightContent.TOOLTIP.ordinal()] = 3;
        mapping[AndesTextfieldRightContent.VALIDATED.ordinal()] = 4;
        mapping[AndesTextfieldRightContent.CLEAR.ordinal()] = 5;
        mapping[AndesTextfieldRightContent.ACTION.ordinal()] = 6;
        mapping[AndesTextfieldRightContent.INDETERMINATE.ordinal()] = 7;
        mapping[AndesTextfieldRightContent.CHECKBOX.ordinal()] = 8;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$content$AndesTextfieldRightContent = mapping;
    }
}
