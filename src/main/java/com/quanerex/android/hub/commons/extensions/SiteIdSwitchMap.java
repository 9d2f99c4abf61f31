/*
 * Builds, once at class load, a lookup from a SiteId's ordinal to a case number from 1 to 6 for
 * six sites, while every other site reads 0.
 */
package com.quanerex.android.hub.commons.extensions;

import com.quanerex.android.commons.core.model.SiteId;

public abstract class SiteIdSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId;

    static {
        // Sizing by values().length makes every ordinal a valid index, so MLC reads 4 and an
        // unlisted site reads the default 0 instead of failing.
        int[] iArr = new int[SiteId.values().length];
        iArr[SiteId.MLA.ordinal()] = 1;
        iArr[SiteId.MLB.ordinal()] = 2;
        iArr[SiteId.MLM.ordinal()] = 3;
        iArr[SiteId.MLC.ordinal()] = 4;
        iArr[SiteId.MCO.ordinal()] = 5;
        iArr[SiteId.MLU.ordinal()] = 6;
        $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId = iArr;
    }
}
