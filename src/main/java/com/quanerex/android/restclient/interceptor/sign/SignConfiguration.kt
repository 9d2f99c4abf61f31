package com.quanerex.android.restclient.interceptor.sign

import android.content.Context

/**
 * Configuration for request signing.
 *
 * It holds:
 *   - Path patterns of the requests it applies to.
 *   - Header names to be signed.
 */
internal open class SignConfiguration(context: Context) {

    internal var pathPatterns: ArrayList<Regex> = ArrayList()
    internal var headerNames: ArrayList<String> = arrayListOf("X-App-Version", "X-Platform", "User-Agent", "X-Client-Info")

    /**
     * "/tracks/.*" needs a trailing slash to match, so the bare "/tracks" and "/ignite" paths have
     * their own patterns.
     */
    init {
        listOf("/melidata/.*", "/experiments/assignments/.*", "/remote_resources/.*", "/v2/metric/.*",
                "/tracks/.*", "/tracks", "/ignite/.*", "/ignite").forEach {
            pathPatterns.add(Regex(it))
        }
    }
}
