package com.quanerex.android.mlwebkit.page.config

data class WebkitPageInterceptors(
    val resourceRequestInterceptors: List<ResourceRequestInterceptor> = listOf(),
    val navigationInterceptors: List<NavigationInterceptor> = listOf(),
    val loadStartedInterceptor: List<LoadListener> = listOf(),
    val loadFinishedInterceptor: List<LoadListener> = listOf(),
    val beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor> = listOf(),
    val errorInterceptors: List<ErrorInterceptor> = listOf(),
    val configBehaviourInterceptor: List<ConfigBehaviourInterceptor> = listOf(),
) {
    internal var resolvedInterceptors = listOf<ResolvedInterceptor<Any?>>()

    /**
     * Returns a new instance with this object's entries first and the argument's after. Neither
     * input changes, and duplicates are kept.
     */
    fun merge(interceptors: WebkitPageInterceptors): WebkitPageInterceptors {
        return WebkitPageInterceptors(
            resourceRequestInterceptors = resourceRequestInterceptors + interceptors.resourceRequestInterceptors,
            navigationInterceptors = navigationInterceptors + interceptors.navigationInterceptors,
            loadStartedInterceptor = loadStartedInterceptor + interceptors.loadStartedInterceptor,
            loadFinishedInterceptor = loadFinishedInterceptor + interceptors.loadFinishedInterceptor,
            beforeLoadUrlInterceptors = beforeLoadUrlInterceptors + interceptors.beforeLoadUrlInterceptors,
            errorInterceptors = errorInterceptors + interceptors.errorInterceptors,
            configBehaviourInterceptor = configBehaviourInterceptor + interceptors.configBehaviourInterceptor,
        ).apply {
            // resolvedInterceptors is not a constructor parameter, so the constructor call alone
            // would leave it empty. It is also left out of equals and copy.
            resolvedInterceptors = this@WebkitPageInterceptors.resolvedInterceptors + interceptors.resolvedInterceptors
        }
    }
}
