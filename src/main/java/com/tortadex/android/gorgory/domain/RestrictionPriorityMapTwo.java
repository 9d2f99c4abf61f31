/*
 * Keeps one case number per Restriction.Priority ordinal, HIGH 1, MEDIUM 2 and LOW 3, filled once
 * at class initialization.
 */
package com.tortadex.android.gorgory.domain;

// Lookup table from Restriction.Priority ordinals to switch case indexes.
public abstract class RestrictionPriorityMapTwo {
    public static final int[] $SwitchMap$com$tortadex$android$gorgory$domain$Restriction$Priority;

    static {
        // Constants not listed below keep the default 0, which matches no case.
        int[] mapping = new int[Restriction.Priority.values().length];
        mapping[Restriction.Priority.HIGH.ordinal()] = 1;
        mapping[Restriction.Priority.MEDIUM.ordinal()] = 2;
        mapping[Restriction.Priority.LOW.ordinal()] = 3;
        $SwitchMap$com$tortadex$android$gorgory$domain$Restriction$Priority = mapping;
    }
}
