package com.quanerex.android.version.checker;

/**
 * Holds the shared version checker instance.
 */
public abstract class VersionChecker {
    /**
     * One instance shared by every caller, including the user agent builder in NetworkingHeaders.
     */
    public static final com.tortadex.driver.webkit.VersionChecker defaultChecker = new com.tortadex.driver.webkit.VersionChecker(null, 3);
}
