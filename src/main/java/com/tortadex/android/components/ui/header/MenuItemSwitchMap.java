/*
 * Maps MenuDisplayType ordinals to case numbers, VISIBLE to 1 and IF_FIT to 2, so code can switch
 * on an int. Any other display type reads 0 and matches no case.
 */
package com.tortadex.android.components.ui.header;

import com.tortadex.delta_components.model.header.MenuItem;

public abstract class MenuItemSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$header$MenuItem$MenuDisplayType;

    static {
        int[] iArr = new int[MenuItem.MenuDisplayType.values().length];
        iArr[MenuItem.MenuDisplayType.VISIBLE.ordinal()] = 1;
        iArr[MenuItem.MenuDisplayType.IF_FIT.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$header$MenuItem$MenuDisplayType = iArr;
    }
}
