/*
 * Groups a page's interceptors into one list per hook, and merge combines two groups by
 * concatenating each list into a new instance without changing either input. Chained merges, as in
 * the config resolver, yield default, then url-matched, then page-specific interceptors in that
 * order.
 */
package com.quanerex.android.mlwebkit.page.config

import com.quanerex.android.hub.ui.activity.webview.interceptors.BackNavigationInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.ErrorHandler
import com.quanerex.android.mlwebkit.core.interceptors.NavigationInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.ResourceInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.ResponseProvider
import com.quanerex.android.mlwebkit.page.interceptors.bridgeconnect.BridgeConnectInterceptor

data class WebkitPageInterceptors(
    val resourceRequestInterceptors: List<ResourceInterceptor> = listOf(),
    val navigationInterceptors: List<NavigationInterceptor> = listOf(),
    val loadStartedInterceptor: List<BackNavigationInterceptor> = listOf(),
    val loadFinishedInterceptor: List<ErrorHandler> = listOf(),
    val beforeLoadUrlInterceptors: List<RequestInterceptor> = listOf(),
    val errorInterceptors: List<ResponseProvider> = listOf(),
    val configBehaviourInterceptor: List<BridgeConnectInterceptor> = listOf(),
) {
    /**
     * Declared in the body, so the data class copy, equals and hashCode ignore it, and merge has
     * to carry it across by hand.
     */
    internal var resolvedInterceptors = listOf<Any?>()

    /**
     * Receiver entries come first and duplicates are kept: [a] merged with [a, b] gives [a, a, b]
     * for that list.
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
            // this@WebkitPageInterceptors names the receiver of merge, not the new instance being
            // set up in apply.
            resolvedInterceptors = this@WebkitPageInterceptors.resolvedInterceptors + interceptors.resolvedInterceptors
        }
    }
}
