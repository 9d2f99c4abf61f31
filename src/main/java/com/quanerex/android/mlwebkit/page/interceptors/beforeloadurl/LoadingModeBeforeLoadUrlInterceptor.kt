/*
 * Shows the page's loading state before a URL loads, chosen by the loading_mode query parameter,
 * and returns the request unchanged.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams
import com.quanerex.android.mlwebkit.page.ui.DefaultPageLogger
import com.quanerex.android.mlwebkit.page.ui.PageViewHolder

internal class LoadingModeBeforeLoadUrlInterceptor(private val queryParams: QueryParams, private val pageUi: PageViewHolder) : RequestInterceptor {
    /**
     * also runs the rendering as a side effect, so the same request is always returned.
     */
    override suspend fun intercept(request: WebKitRequest) = request.also {
        val loadingMode = queryParams.uri?.getQueryParameter("loading_mode")
        when (loadingMode) {
            // A missing URI or parameter, or the value spinner, shows DEFAULT, and any other value
            // shows ALTERNATE.
            null, "spinner" -> pageUi.renderState(DefaultPageLogger.DEFAULT)
            else -> pageUi.renderState(DefaultPageLogger.ALTERNATE)
        }
    }
}
