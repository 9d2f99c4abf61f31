package com.quanerex.android.mlwebkit.page.config

import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal object WebkitConfigResolver {

    internal var defaultConfig = WebkitAppConfig(
        appSchema = null,
        isInternalDeeplinkValidator = null,
        isDeeplinkSafeValidator = null,
        isUrlAuthorizedValidator = null,
        userAgentProvider = null,
        nativeActions = emptyList(),
        interceptors = WebkitPageInterceptors(),
        defaultNavigationStrategy = null
    )

    internal var pageConfigs: HashMap<String, WebkitPageConfig> = hashMapOf()

    fun resolve(url: String?, pageConfig: WebkitPageConfig?): WebkitAppConfig {

        // Looks for the page config registered for this url
        val pageKey = pageConfigs.keys.firstOrNull { url?.matches(Regex(it)) == true }
        // With no match or no page config, empty lists are used so both merges still work.
        val allConfig = pageConfigs[pageKey] ?: WebkitPageConfig()
        val currentPageConfig = pageConfig ?: WebkitPageConfig()

        val nativeActions = mutableListOf<PageNativeAction<*>>().apply {
            // Append all app specific native actions
            addAll(allConfig.nativeActions)
            // Append all page specific native actions
            addAll(currentPageConfig.nativeActions)
        }

        val pageInterceptors = allConfig.interceptors.merge(currentPageConfig.interceptors)

        // Now append all app and page specific configs after the default ones
        return defaultConfig.copy(
            nativeActions = mutableListOf<PageNativeAction<*>>().apply {
                // First default native actions
                addAll(defaultConfig.nativeActions)
                // Then add all specific native actions
                addAll(nativeActions)
            },
            interceptors = defaultConfig.interceptors.merge(pageInterceptors)
        )
    }
}
