/*
 * Maps left-content constants to case numbers, PREFIX 1 and ICON 2, in a table indexed by ordinal
 * and filled once when the class loads; any other slot reads 0.
 */
package com.quanerex.android.andesui.textfield.content;

public abstract class LeftContentMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$content$AndesTextfieldLeftContent;

    static {
        int[] mapping = new int[AndesTextfieldLeftContent.values().length];
        mapping[AndesTextfieldLeftContent.PREFIX.ordinal()] = 1;
        mapping[AndesTextfieldLeftContent.ICON.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$content$AndesTextfieldLeftContent = mapping;
    }
}
