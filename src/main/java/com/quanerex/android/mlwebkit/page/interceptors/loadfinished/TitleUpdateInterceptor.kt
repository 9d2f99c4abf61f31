/*
 * After a successful load, copies the WebView's current title into the toolbar unless the opening
 * URI turns this off with its use_web_title query parameter. A failed load leaves the toolbar
 * untouched.
 */
package com.quanerex.android.mlwebkit.page.interceptors.loadfinished

import com.quanerex.android.mlwebkit.core.WebKitView
import com.quanerex.android.mlwebkit.core.error.RequestErrorInfo
import com.quanerex.android.mlwebkit.core.interceptors.ErrorHandler
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

class TitleUpdateInterceptor(
    private val webView: WebKitView?,
    private val queryParams: QueryParams,
    private val toolbar: MeliToolbar
) : ErrorHandler {

    override fun handleError(error: RequestErrorInfo?) {
        val useWebTitle = queryParams.uri?.getQueryParameter(USE_WEB_TITLE_QUERY_KEY)

        // A missing parameter means update. Otherwise only the exact value "true" means update, so
        // "false", "1" or "TRUE" all keep the existing title.
        val shouldUpdateTitle = useWebTitle == null || useWebTitle == "true"

        if (error == null && shouldUpdateTitle) {
            toolbar.setTitle(webView?.title)
        }
    }

    companion object {
        const val USE_WEB_TITLE_QUERY_KEY = "use_web_title"
    }
}
