/*
 * Holds a static map from seven site codes to tracking-id strings, filled in the constructor of a
 * private HashMap subclass; TrackingInitializer hands this map to the GA tracker.
 */
package com.tortadex.driver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class TrackingConfig {

    /**
     * A lookup of a site code that is not listed, for example "MLU", yields null.
     */
    public static final Map<String, String> trackingIdsByCountry = new TrackingIdMap();

    static {
        new CountryCodeList();
    }

    private static class TrackingIdMap extends HashMap<String, String> {
        public TrackingIdMap() {
            put("MLA", "YOUR_GA_TRACKING_ID_MLA");
            put("MLB", "YOUR_GA_TRACKING_ID_MLB");
            put("MLC", "YOUR_GA_TRACKING_ID_MLC");
            put("MCO", "YOUR_GA_TRACKING_ID_MCO");
            put("MPE", "YOUR_GA_TRACKING_ID_MPE");
            put("MLM", "YOUR_GA_TRACKING_ID_MLM");
            put("MEC", "YOUR_GA_TRACKING_ID_MEC");
        }
    }

    /**
     * Eight two-letter country codes, added in the constructor.
     */
    private static class CountryCodeList extends ArrayList<String> {
        public CountryCodeList() {
            add("AR");
            add("BR");
            add("CL");
            add("CO");
            add("EC");
            add("UY");
            add("PE");
            add("MX");
        }
    }
}
