package com.google.mlkit.common.model

import com.quanerex.android.commons.core.model.SiteId

/**
 * The base URL of the LMS (the drivers' learning web site) of each site, keyed by site code
 * ("MLA", "MLB" ...); LmsService appends the course or dashboard path to it. Each URL is read from
 * the system property "lms.url.<site>", else "lms.url", else [DEFAULT_URL]; a trailing slash is
 * dropped, since the paths start with one.
 */
class LmsBaseUrls {

    @JvmField
    val urls: Map<String, String> = SiteId.values().associate { site ->
        site.name to (System.getProperty("lms.url." + site.name) ?: System.getProperty("lms.url") ?: DEFAULT_URL).trimEnd('/')
    }

    companion object {
        const val DEFAULT_URL = "https://lms.example"
    }
}
