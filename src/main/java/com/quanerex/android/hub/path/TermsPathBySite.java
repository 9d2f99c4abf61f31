/*
 * Builds a lookup from SiteId to the terms-and-conditions help path for eight sites, each with its
 * own path, with TyCPathBySitePathsLambda supplying the value for any SiteId not in the table. The
 * constructor only stores the given SiteId in a mutable field next to the map.
 */
package com.quanerex.android.hub.path;

import com.quanerex.android.commons.core.model.SiteId;

import java.util.Map;

import kotlin.Pair;

public final class TermsPathBySite {
    public final Map pathsBySite;
    public SiteId siteId;

    public TermsPathBySite(SiteId siteId) {
        SiteId siteId2;
        this.siteId = siteId;
        SiteId siteId3 = SiteId.MLA;
        // mapOf puts the pairs in array order, so if two pairs shared a SiteId the later one would
        // win.
        Pair[] pairArr = new Pair[8];
        pairArr[0] = new Pair(siteId3, "/ayuda/terminos-y-condiciones-de-uso_991");
        SiteId siteId4 = SiteId.MLB;
        pairArr[1] = new Pair(siteId4, "/ajuda/Termos-e-condicoes-gerais-de-uso_1409");
        SiteId siteId5 = SiteId.MLC;
        pairArr[2] = new Pair(siteId5, "/ayuda/terminos-y-condiciones-uso_1843");
        SiteId siteId6 = SiteId.MLM;
        pairArr[3] = new Pair(siteId6, "/ayuda/terminos-y-condiciones-uso-del-sitio_2090");
        SiteId siteId7 = SiteId.MPE;
        pairArr[4] = new Pair(siteId7, "/ayuda/terminos-condiciones-uso-pe_2280");
        SiteId siteId8 = SiteId.MLU;
        pairArr[5] = new Pair(siteId8, "/ayuda/terminos-condiciones-uso-uyu_2851");
        SiteId siteId9 = SiteId.MLV;
        pairArr[6] = new Pair(siteId9, "/ayuda/terminos-de-uso-de-tiendaejemplo_1988");
        siteId2 = SiteId.MCO;
        pairArr[7] = new Pair(siteId2, "/ayuda/terminos-condiciones_299");
        // Lookups must go through Kotlin's getValue to reach the fallback; Map.get returns null
        // for unlisted sites.
        this.pathsBySite = kotlin.collections.MapsKt.withDefault(kotlin.collections.MapsKt.mapOf(pairArr), TyCPathBySitePathsLambda.INSTANCE);
    }
}
