/*
 * Builds two ordinal-indexed tables at class load: TrackType VIEW and EVENT map to 1 and 2, and
 * TrackerType ANALYTICS and MELIDATA map to 1 and 2.
 */
package com.quanerex.android.collaborators.tracking;

import com.quanerex.android.melidata.TrackType;

/**
 * Lookup tables used by switches over {@link TrackType} and {@link TrackerType}.
 */
public abstract class TrackTypeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$melidata$TrackType;
    public static final int[] $SwitchMap$com$mercadolibre$android$collaborators$tracking$TrackerType;

    static {
        // Sized by the live enum so every ordinal has a slot. Constants not listed, or missing at
        // run time, stay 0, which a switch treats as its default case.
        int[] trackTypeOrdinals = new int[TrackType.values().length];
        try {
            trackTypeOrdinals[TrackType.VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            trackTypeOrdinals[TrackType.EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$mercadolibre$android$melidata$TrackType = trackTypeOrdinals;
        int[] trackerTypeOrdinals = new int[TrackerType.values().length];
        try {
            trackerTypeOrdinals[TrackerType.ANALYTICS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            trackerTypeOrdinals[TrackerType.MELIDATA.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$mercadolibre$android$collaborators$tracking$TrackerType = trackerTypeOrdinals;
    }
}
