/*
 * Resolves the web host for a site. The constructor builds a fixed table of 19 sites with a
 * fallback, and getHostForSite looks up whichever site the mutable siteId field holds at call
 * time.
 */
package com.quanerex.android.hub.host;

import com.quanerex.android.commons.core.model.SiteId;

import java.util.Map;

import kotlin.Pair;

public final class SiteHostResolver {

    public final Map hosts;
    /**
     * This field is not final, so reassigning it changes what later calls to getHostForSite return
     * without rebuilding the table.
     */
    public SiteId siteId;

    public SiteHostResolver(SiteId siteId) {
        this.siteId = siteId;
        Pair[] pairArr = {new Pair(SiteId.MLA, "www.shop-ar.example"), new Pair(SiteId.MBO, "www.shop-bo.example"), new Pair(SiteId.MLB, "www.shop-br.example"), new Pair(SiteId.MLC, "www.shop-cl.example"), new Pair(SiteId.MCU, "www.shop-cu.example"), new Pair(SiteId.MCO, "www.shop-co.example"), new Pair(SiteId.MCR, "www.shop-cr.example"), new Pair(SiteId.MRD, "www.shop-do.example"), new Pair(SiteId.MEC, "www.shop-ec.example"), new Pair(SiteId.MGT, "www.shop-gt.example"), new Pair(SiteId.MHN, "www.shop-hn.example"), new Pair(SiteId.MLM, "www.shop-mx.example"), new Pair(SiteId.MNI, "www.shop-ni.example"), new Pair(SiteId.MPA, "www.shop-pa.example"), new Pair(SiteId.MPY, "www.shop-py.example"), new Pair(SiteId.MPE, "www.shop-pe.example"), new Pair(SiteId.MSV, "www.shop-sv.example"), new Pair(SiteId.MLU, "www.shop-uy.example"), new Pair(SiteId.MLV, "www.shop-ve.example")};
        this.hosts = kotlin.collections.MapsKt.withDefault(kotlin.collections.MapsKt.mapOf(pairArr), HostBySiteHostsLambda.INSTANCE);
    }

    public final String getHostForSite() {
        // Map values are the host strings listed in the constructor, or the default host for other sites.
        return (String) kotlin.collections.MapsKt.getValue(this.hosts, this.siteId);
    }
}
