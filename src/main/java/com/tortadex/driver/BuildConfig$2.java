package com.tortadex.driver;

import java.util.ArrayList;

/**
 * Eight two-letter country codes, kept in insertion order.
 */
class BuildConfig$2 extends ArrayList<String> {
    public BuildConfig$2() {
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
