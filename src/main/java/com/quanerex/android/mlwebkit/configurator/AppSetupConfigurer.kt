/*
 * Copies the startup settings into a webkit app config when invoked as a function. The scheme and
 * native actions come from the startup config, and the user agent provider is passed through. One
 * URL validator serves the deeplink-safe, internal-deeplink and URL-authorized checks.
 */
package com.quanerex.android.mlwebkit.configurator

import com.quanerex.android.mlwebkit.configurator.validation.UrlValidator
import com.quanerex.android.mlwebkit.page.config.PageConfigMarker
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig

internal class AppSetupConfigurer(
    private val startupConfig: WebkitStartupConfig,
    private val defaultDeeplinksValidator: UrlValidator,
    private val correctUserAgentProvider: PageConfigMarker
) : (WebkitAppConfig) -> Unit {

    override fun invoke(appSetup: WebkitAppConfig) {
        appSetup.appSchema = startupConfig.appScheme
        appSetup.isDeeplinkSafeValidator = defaultDeeplinksValidator
        appSetup.userAgentProvider = correctUserAgentProvider
        appSetup.isInternalDeeplinkValidator = defaultDeeplinksValidator
        appSetup.isUrlAuthorizedValidator = defaultDeeplinksValidator
        appSetup.nativeActions = startupConfig.nativeActionList
    }
}
