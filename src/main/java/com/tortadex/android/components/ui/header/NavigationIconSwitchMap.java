/*
 * Maps NavigationIconType ordinals to case numbers, CROSS to 1 and MENU to 2. The array is sized
 * from values(), so an icon type not listed here reads 0 and matches no case.
 */
package com.tortadex.android.components.ui.header;

import com.tortadex.delta_components.model.header.NavigationActionHeader;

public abstract class NavigationIconSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$header$NavigationActionHeader$NavigationIconType;

    static {
        int[] iArr = new int[NavigationActionHeader.NavigationIconType.values().length];
        iArr[NavigationActionHeader.NavigationIconType.CROSS.ordinal()] = 1;
        iArr[NavigationActionHeader.NavigationIconType.MENU.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$header$NavigationActionHeader$NavigationIconType = iArr;
    }
}
