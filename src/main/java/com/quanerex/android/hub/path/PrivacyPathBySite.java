/*
 * Builds a lookup from SiteId to the privacy page path for eight sites, with
 * DdPPathBySitePathsLambda supplying the value for any other SiteId. Seven sites map to
 * "/privacidad" and MLB maps to "/privacidade". The constructor only stores the given SiteId in a
 * mutable field next to the map.
 */
package com.quanerex.android.hub.path;

import com.quanerex.android.commons.core.model.SiteId;

import java.util.Map;

import kotlin.Pair;

public final class PrivacyPathBySite {
    public final Map pathsBySite;
    public SiteId siteId;

    public PrivacyPathBySite(SiteId siteId) {
        SiteId siteId2;
        this.siteId = siteId;
        SiteId siteId3 = SiteId.MLA;
        Pair[] pairArr = new Pair[8];
        pairArr[0] = new Pair(siteId3, "/privacidad");
        SiteId siteId4 = SiteId.MLB;
        pairArr[1] = new Pair(siteId4, "/privacidade");
        SiteId siteId5 = SiteId.MLC;
        pairArr[2] = new Pair(siteId5, "/privacidad");
        SiteId siteId6 = SiteId.MLM;
        pairArr[3] = new Pair(siteId6, "/privacidad");
        SiteId siteId7 = SiteId.MPE;
        pairArr[4] = new Pair(siteId7, "/privacidad");
        SiteId siteId8 = SiteId.MLU;
        pairArr[5] = new Pair(siteId8, "/privacidad");
        SiteId siteId9 = SiteId.MLV;
        pairArr[6] = new Pair(siteId9, "/privacidad");
        siteId2 = SiteId.MCO;
        pairArr[7] = new Pair(siteId2, "/privacidad");
        // The fallback is reached only through Kotlin's getValue on this map; a plain Map.get for
        // an unlisted site still returns null.
        this.pathsBySite = kotlin.collections.MapsKt.withDefault(kotlin.collections.MapsKt.mapOf(pairArr), DdPPathBySitePathsLambda.INSTANCE);
    }
}
