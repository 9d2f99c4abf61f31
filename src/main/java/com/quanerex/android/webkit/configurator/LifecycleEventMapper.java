/*
 * Table indexed by Lifecycle.Event ordinal: ON_START gives 1, ON_STOP gives 2, and every other
 * event keeps the default 0, so a switch over it falls to its default branch.
 */
package com.quanerex.android.webkit.configurator;

import androidx.lifecycle.Lifecycle;

/**
 * Maps {@link Lifecycle.Event} constants to switch indexes.
 */
public abstract class LifecycleEventMapper {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] indexes = new int[Lifecycle.Event.values().length];
        indexes[Lifecycle.Event.ON_START.ordinal()] = 1;
        indexes[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = indexes;
    }
}
