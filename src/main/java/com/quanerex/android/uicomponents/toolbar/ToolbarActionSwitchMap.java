/*
 * Maps each ToolbarConfiguration.Action ordinal to a case index, BACK 1, CLOSE 2, DRAWER 3, NONE
 * 4, for switches over that enum.
 */
package com.quanerex.android.uicomponents.toolbar;

public abstract class ToolbarActionSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$uicomponents$toolbar$ToolbarConfiguration$Action;

    static {
        int[] switchMap = new int[ToolbarConfiguration.Action.values().length];
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // that leaves only its slot at 0 while the rest are still filled.
        try {
            switchMap[ToolbarConfiguration.Action.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[ToolbarConfiguration.Action.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[ToolbarConfiguration.Action.DRAWER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[ToolbarConfiguration.Action.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$mercadolibre$android$uicomponents$toolbar$ToolbarConfiguration$Action = switchMap;
    }
}
