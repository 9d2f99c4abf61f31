/*
 * Maps each TextSize constant's ordinal to a fixed case number, XXSMALL 1 through LARGE 5, so
 * switch statements can branch on those numbers; any other constant stays 0.
 */
package com.quanerex.android.remedy.extensions;

import com.quanerex.android.remedy.dtos.types.TextSize;

public abstract class TextSizeSwitchMap {

    public static final int[] $SwitchMap$com$mercadolibre$android$remedy$dtos$types$TextSize;

    static {
        int[] map = new int[TextSize.values().length];
        map[TextSize.XXSMALL.ordinal()] = 1;
        map[TextSize.XSMALL.ordinal()] = 2;
        map[TextSize.SMALL.ordinal()] = 3;
        map[TextSize.MEDIUM.ordinal()] = 4;
        map[TextSize.LARGE.ordinal()] = 5;
        $SwitchMap$com$mercadolibre$android$remedy$dtos$types$TextSize = map;
    }
}
