/*
 * Assigns each LocationPriority ordinal a case number: HIGH_ACCURACY 1, BALANCED_POWER_ACCURACY 2,
 * LOW_POWER 3, NO_POWER 4, looked up as mapping[priority.ordinal()].
 */
package com.tortadex.android.rtt.location.provider;

import com.tortadex.android.rtt.location.LocationPriority;

// Lookup table from LocationPriority ordinals to switch case indexes.
public abstract class LocationPriorityMapping {
    public static final int[] $SwitchMap$com$tortadex$android$rtt$location$LocationPriority;

    static {
        // Sized by values(), so an unlisted constant reads 0 and hits no case.
        int[] mapping = new int[LocationPriority.values().length];
        mapping[LocationPriority.HIGH_ACCURACY.ordinal()] = 1;
        mapping[LocationPriority.BALANCED_POWER_ACCURACY.ordinal()] = 2;
        mapping[LocationPriority.LOW_POWER.ordinal()] = 3;
        mapping[LocationPriority.NO_POWER.ordinal()] = 4;
        $SwitchMap$com$tortadex$android$rtt$location$LocationPriority = mapping;
    }
}
