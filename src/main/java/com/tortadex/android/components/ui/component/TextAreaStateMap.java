/*
 * Gives the four TextAreaComponentData.State constants case numbers DISABLED=1, IDLE=2, ERROR=3
 * and READONLY=4, in an ordinal-indexed table built once at class load.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.TextAreaComponentData;

/**
 * Ordinal lookup table for switches over {@link TextAreaComponentData.State}.
 */
public abstract class TextAreaStateMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$TextAreaComponentData$State;

    static {
        // A state constant not listed here keeps the default 0, outside the 1 to 4 range used.
        int[] states = new int[TextAreaComponentData.State.values().length];
        states[TextAreaComponentData.State.DISABLED.ordinal()] = 1;
        states[TextAreaComponentData.State.IDLE.ordinal()] = 2;
        states[TextAreaComponentData.State.ERROR.ordinal()] = 3;
        states[TextAreaComponentData.State.READONLY.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$TextAreaComponentData$State = states;
    }
}
