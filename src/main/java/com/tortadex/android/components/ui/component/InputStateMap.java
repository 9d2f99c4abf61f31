/*
 * Fills two independent ordinal-indexed int tables when the class loads. One gives the four
 * InputComponentState constants case numbers 1 to 4, and the other gives six IconColor constants
 * case numbers 1 to 6. Both are exposed as public static final fields for switch statements to
 * read.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.InputComponentState;
import com.tortadex.delta_components.model.component.LateralComponent;

/**
 * Ordinal lookup tables for switches over {@link InputComponentState} and
 * {@link LateralComponent.ImageComponent.IconColor}.
 */
public abstract class InputStateMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$InputComponentState;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$LateralComponent$ImageComponent$IconColor;

    static {
        // Each table is filled in a local array, and its static field is assigned only after all
        // of its entries are written.
        int[] states = new int[InputComponentState.values().length];
        states[InputComponentState.DISABLED.ordinal()] = 1;
        states[InputComponentState.ENABLED.ordinal()] = 2;
        states[InputComponentState.ERROR.ordinal()] = 3;
        states[InputComponentState.READ_ONLY.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$InputComponentState = states;
        // Example: if ERROR were IconColor's fifth constant (ordinal 4), iconColors[4] would
        // become 5. Any IconColor constant not listed here stays 0.
        int[] iconColors = new int[LateralComponent.ImageComponent.IconColor.values().length];
        iconColors[LateralComponent.ImageComponent.IconColor.LIGHT_GREY.ordinal()] = 1;
        iconColors[LateralComponent.ImageComponent.IconColor.DARK_GREY.ordinal()] = 2;
        iconColors[LateralComponent.ImageComponent.IconColor.SUCCESS.ordinal()] = 3;
        iconColors[LateralComponent.ImageComponent.IconColor.WARNING.ordinal()] = 4;
        iconColors[LateralComponent.ImageComponent.IconColor.ERROR.ordinal()] = 5;
        iconColors[LateralComponent.ImageComponent.IconColor.INFO.ordinal()] = 6;
        $SwitchMap$com$tortadex$delta_components$model$component$LateralComponent$ImageComponent$IconColor = iconColors;
    }
}
