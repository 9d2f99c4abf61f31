/*
 * Builds two separate ordinal-to-case-number tables at class load. One covers the QUIET and LOUD
 * message hierarchies and the other the four message types, so a switch over either enum can
 * branch on it independently.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.MessageHierarchy;
import com.tortadex.delta_components.model.component.MessageType;

/**
 * Ordinal lookup tables for switches over {@link MessageHierarchy} and {@link MessageType}.
 */
public abstract class MessageStyleMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$MessageHierarchy;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$MessageType;

    static {
        // QUIET gets 1 and LOUD gets 2. A hierarchy constant not listed stays 0.
        int[] hierarchies = new int[MessageHierarchy.values().length];
        hierarchies[MessageHierarchy.QUIET.ordinal()] = 1;
        hierarchies[MessageHierarchy.LOUD.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$component$MessageHierarchy = hierarchies;
        // Numbering restarts at 1 here because the two tables do not share values.
        int[] types = new int[MessageType.values().length];
        types[MessageType.NEUTRAL.ordinal()] = 1;
        types[MessageType.SUCCESS.ordinal()] = 2;
        types[MessageType.WARNING.ordinal()] = 3;
        types[MessageType.ERROR.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$MessageType = types;
    }
}
