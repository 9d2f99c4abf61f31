/*
 * Fills two tables indexed by ordinal when the class is first loaded, one for code-field states
 * and one for code-field styles. Each table numbers its constants from 1, and any slot left
 * unassigned reads 0.
 */
package com.quanerex.android.andesui.textfield.accessibility;

import com.quanerex.android.andesui.textfield.state.AndesTextfieldCodeState;
import com.quanerex.android.andesui.textfield.style.AndesTextfieldCodeStyle;

public abstract class AccessibilityCodeMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldCodeState;
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$textfield$style$AndesTextfieldCodeStyle;

    static {
        // The state numbers are IDLE 1, ERROR 2 and DISABLED 3. The factory package's table uses a
        // different order, so the same number means a different state there.
        int[] stateMapping = new int[AndesTextfieldCodeState.values().length];
        stateMapping[AndesTextfieldCodeState.IDLE.ordinal()] = 1;
        stateMapping[AndesTextfieldCodeState.ERROR.ordinal()] = 2;
        stateMapping[AndesTextfieldCodeState.DISABLED.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$state$AndesTextfieldCodeState = stateMapping;
        // The style numbers are THREESOME 1, FOURSOME 2 and THREE_BY_THREE 3, the same as in the
        // style package's table.
        int[] styleMapping = new int[AndesTextfieldCodeStyle.values().length];
        styleMapping[AndesTextfieldCodeStyle.THREESOME.ordinal()] = 1;
        styleMapping[AndesTextfieldCodeStyle.FOURSOME.ordinal()] = 2;
        styleMapping[AndesTextfieldCodeStyle.THREE_BY_THREE.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$andesui$textfield$style$AndesTextfieldCodeStyle = styleMapping;
    }
}
