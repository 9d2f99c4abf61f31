/*
 * Builds, once when the class loads, a lookup from lifecycle event ordinal to a small case number:
 * start maps to 1, stop to 2.
 */
package com.quanerex.android.dynamic.utils;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
    // Maps each Lifecycle.Event ordinal to its switch case index.
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sized to every event, so any event not set below keeps the default 0.
        int[] map = new int[Lifecycle.Event.values().length];
        map[Lifecycle.Event.ON_START.ordinal()] = 1;
        map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
