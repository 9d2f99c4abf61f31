package com.tortadex.driver;

import java.util.HashMap;

/**
 * Maps site codes to tracking ids. All seven entries are filled once in the constructor.
 */
class BuildConfig$1 extends HashMap<String, String> {
    public BuildConfig$1() {
        put("MLA", "YOUR_GA_TRACKING_ID_MLA");
        put("MLB", "YOUR_GA_TRACKING_ID_MLB");
        put("MLC", "YOUR_GA_TRACKING_ID_MLC");
        put("MCO", "YOUR_GA_TRACKING_ID_MCO");
        put("MPE", "YOUR_GA_TRACKING_ID_MPE");
        put("MLM", "YOUR_GA_TRACKING_ID_MLM");
        put("MEC", "YOUR_GA_TRACKING_ID_MEC");
    }
}
