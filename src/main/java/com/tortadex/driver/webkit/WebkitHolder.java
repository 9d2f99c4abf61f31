/*
 * Holds one shared VersionChecker instance, built once from null and zero.
 */
package com.tortadex.driver.webkit;

public abstract class WebkitHolder {

    public static final VersionChecker DEFAULT_INSTANCE = new VersionChecker(null, 0);
}
