package com.quanerex.android.addresses.zipcode.utils;

import com.quanerex.android.commons.core.model.SiteId;

/**
 * Lookup table for switches over SiteId, indexed by ordinal.
 */
public abstract class SiteOrdinalMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId;

    // Maps each SiteId ordinal to the case index used by switches over sites.
    static {
        // Sized from SiteId.values(), so every site has a slot. Unlisted sites read 0, which
        // matches no case.
        int[] ordinals = new int[SiteId.values().length];
        ordinals[SiteId.MLA.ordinal()] = 1;
        ordinals[SiteId.MLB.ordinal()] = 2;
        ordinals[SiteId.MLM.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId = ordinals;
    }
}
