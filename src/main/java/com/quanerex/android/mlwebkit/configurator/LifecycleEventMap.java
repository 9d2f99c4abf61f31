/*
 * Builds an ordinal-indexed table once, when the class loads. ON_START maps to 1, ON_STOP maps to
 * 2, and every other lifecycle event stays 0.
 */
package com.quanerex.android.mlwebkit.configurator;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    // Ordinal lookup table used when switching over lifecycle events
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sized from values().length, so any event's ordinal indexes in range.
        int[] map = new int[Lifecycle.Event.values().length];
        map[Lifecycle.Event.ON_START.ordinal()] = 1;
        map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
