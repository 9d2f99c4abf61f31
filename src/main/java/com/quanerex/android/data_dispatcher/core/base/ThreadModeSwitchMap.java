package com.quanerex.android.data_dispatcher.core.base;

import com.quanerex.android.data_dispatcher.core.ThreadMode;

/**
 * Maps each ThreadMode to the case index used when switching on it.
 */
public abstract class ThreadModeSwitchMap {

    /**
     * Entries start at 1, so an ordinal left at the array's default 0 marks a mode that has no
     * case.
     */
    public static final int[] $SwitchMap$com$mercadolibre$android$data_dispatcher$core$ThreadMode;

    static {
        int[] modes = new int[ThreadMode.values().length];
        modes[ThreadMode.MAIN.ordinal()] = 1;
        modes[ThreadMode.BACKGROUND.ordinal()] = 2;
        modes[ThreadMode.CALLER.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$data_dispatcher$core$ThreadMode = modes;
    }
}
