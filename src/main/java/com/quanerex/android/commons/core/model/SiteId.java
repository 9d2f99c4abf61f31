package com.quanerex.android.commons.core.model;

/**
 * The sites (countries) the apps serve, by their site code.
 */
public enum SiteId {
    MLA, MBO, MLB, MLC, MCO, MCR, MEC, MGT, MHN, MLM, MNI, MPA, MPY, MPE, MRD, MSV, MLU, MLV, MCU;

    /**
     * The site of the given code, in either case (the login's navigation sends it in lower case),
     * or null when the code is null.
     *
     * @throws IllegalArgumentException when the code names no site
     */
    public static SiteId valueOfCheckingNullability(String siteId) {
        return siteId == null ? null : valueOf(siteId.toUpperCase(java.util.Locale.ROOT));
    }

    /** Whether the code names a site. */
    public static boolean isValidSite(String siteId) {
        if (siteId == null) {
            return false;
        }
        for (SiteId site : values()) {
            if (site.name().equals(siteId)) {
                return true;
            }
        }
        return false;
    }
}
