/*
 * Builds two ordinal-to-case tables for snackbar events, one for SnackBarType and one for
 * SnackBarDuration, so switch code can branch on an int. An unlisted constant reads 0.
 */
package com.tortadex.android.components.util;

import com.tortadex.delta_components.model.event.step.SnackbarEvent;

public abstract class SnackbarSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$SnackbarEvent$SnackBarType;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$SnackbarEvent$SnackBarDuration;

    static {
        // ERROR, SUCCESS and NEUTRAL read 1, 2 and 3, in that order.
        int[] typeMap = new int[SnackbarEvent.SnackBarType.values().length];
        typeMap[SnackbarEvent.SnackBarType.ERROR.ordinal()] = 1;
        typeMap[SnackbarEvent.SnackBarType.SUCCESS.ordinal()] = 2;
        typeMap[SnackbarEvent.SnackBarType.NEUTRAL.ordinal()] = 3;
        $SwitchMap$com$tortadex$delta_components$model$event$step$SnackbarEvent$SnackBarType = typeMap;
        // Durations run SHORT 1, NORMAL 2, LONG 3 and INFINITE 4; for example,
        // durationMap[LONG.ordinal()] is 3.
        int[] durationMap = new int[SnackbarEvent.SnackBarDuration.values().length];
        durationMap[SnackbarEvent.SnackBarDuration.SHORT.ordinal()] = 1;
        durationMap[SnackbarEvent.SnackBarDuration.NORMAL.ordinal()] = 2;
        durationMap[SnackbarEvent.SnackBarDuration.LONG.ordinal()] = 3;
        durationMap[SnackbarEvent.SnackBarDuration.INFINITE.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$event$step$SnackbarEvent$SnackBarDuration = durationMap;
    }
}
