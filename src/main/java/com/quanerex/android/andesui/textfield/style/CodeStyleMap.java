/*
 * Maps each code-field style to a case number, THREESOME 1, FOURSOME 2 and THREE_BY_THREE 3,
 * through a table indexed by ordinal and filled once when the class loads; unlisted slots read 0.
 */
package com.quanerex.android.andesui.textfield.style;

public abstract class CodeStyleMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$style$AndesTextfieldCodeStyle;

    static {
        int[] mapping = new int[AndesTextfieldCodeStyle.values().length];
        mapping[AndesTextfieldCodeStyle.THREESOME.ordinal()] = 1;
        mapping[AndesTextfieldCodeStyle.FOURSOME.ordinal()] = 2;
        mapping[AndesTextfieldCodeStyle.THREE_BY_THREE.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$style$AndesTextfieldCodeStyle = mapping;
    }
}
