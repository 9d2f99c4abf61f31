/*
 * Maps ConstraintPosition ordinals to switch case numbers: FLOATING_BOTTOM_START to 1 and
 * FLOATING_BOTTOM_END to 2. Any other position reads 0 and matches no case.
 */
package com.tortadex.android.components.ui.container;

import com.tortadex.delta_components.model.component.ConstraintPosition;

public abstract class ConstraintPositionSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$ConstraintPosition;

    static {
        int[] iArr = new int[ConstraintPosition.values().length];
        iArr[ConstraintPosition.FLOATING_BOTTOM_START.ordinal()] = 1;
        iArr[ConstraintPosition.FLOATING_BOTTOM_END.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$component$ConstraintPosition = iArr;
    }
}
