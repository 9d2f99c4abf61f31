package com.tortadex.driver.util

import android.content.Context

/**
 * Where the driver flow backend lives. A value stored in the "flex" preferences under
 * "url_key-flex" wins (the module URL key form LoginDependencies reads for its module), then the
 * system property "flex.api.url", then the default host. The scope sent with every flow call is
 * read the same way from "scope_key-flex" / "flex.api.scope"; production has none (blank).
 */
object NetworkEndpointUtils {

    private const val PREFERENCES = "flex"

    const val DEFAULT_API_URL = "https://api.example/"

    @JvmStatic
    fun getApiEndpointUrl(context: Context): String {
        val url = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("url_key-flex", null)
            ?: System.getProperty("flex.api.url") ?: DEFAULT_API_URL
        return if (url.endsWith("/")) url else "$url/"
    }

    @JvmStatic
    fun getEndpointScope(context: Context): String =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("scope_key-flex", null)
            ?: System.getProperty("flex.api.scope") ?: ""
}
