/*
 * Sets up the webkit client once the application supplies its settings. startConfiguration applies
 * the caller's block to a config held in this object, then builds a URL validator and a user agent
 * provider from that config. It refreshes the internal deeplinks if they are stale and writes the
 * result into the shared default page config.
 */
package com.quanerex.android.mlwebkit.configurator

import android.content.Context
import com.quanerex.android.mlwebkit.configurator.internaldeeplinks.InternalDeeplinksManagerProvider
import com.quanerex.android.mlwebkit.configurator.validation.UrlValidator
import com.quanerex.android.mlwebkit.configurator.validation.ValidationConfig
import com.quanerex.android.mlwebkit.page.config.WebkitConfigResolver

/**
 * Utility class to provide necessary information to ML Webkit client
 */

object WebKitPageStartup {

    /**
     * Kept between calls, so a later startConfiguration changes only the fields its block sets and
     * keeps the rest.
     */
    private var config: WebkitStartupConfig = WebkitStartupConfig()

    fun startConfiguration(context: Context, startupConfigFun: WebkitStartupConfig.() -> Unit) {

        startupConfigFun(config)

        val internalDeeplinksManager = InternalDeeplinksManagerProvider.getInternalDeeplinksManager(context)
        val deeplinksValidator =
            UrlValidator(context, config.appScheme, config.externalSafeSchemes, config.allowedDomains)
        val userAgentProvider = config.userAgentProvider
            ?: ValidationConfig(config.appName, context)

        // Fetches the internal deeplinks configuration when none is stored or it is stale
        internalDeeplinksManager.refreshIfStale(config.platformId)

        AppSetupConfigurer(
            startupConfig = config,
            defaultDeeplinksValidator = deeplinksValidator,
            correctUserAgentProvider = userAgentProvider
        ).invoke(WebkitConfigResolver.defaultConfig)
    }
}
