/*
 * Declares one call that returns a WebkitPageConfig.
 */
package com.quanerex.android.mlwebkit.page.config;

public interface PageConfigProvider {

    WebkitPageConfig getPageConfig();

}
