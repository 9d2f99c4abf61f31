/*
 * Decides what happens when the WebView is about to navigate. resolve sorts the target URL into
 * one UriType, using the delegate's checks and the config validators. It then hands the parsed Uri
 * to the command registered for that type in the commands map. Whether the request was a redirect
 * reaches the command through NavigationCommandParams, and several commands use that flag to close
 * the current screen.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult
import com.quanerex.android.mlwebkit.core.interceptors.NavigationInterceptor as CoreNavigationInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.NavigationCommandInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.NavigationCommandParams
import com.quanerex.android.mlwebkit.page.util.PageListenerWrapper
import com.quanerex.android.mlwebkit.page.util.UriTypeHandler

class NavigationInterceptor(
    private val commands:
        Map<UriTypeHandler.UriType, NavigationCommandInterceptor>,
    private val uriRouter: PageListenerWrapper
) : CoreNavigationInterceptor {

    override fun resolve(url: String?, request: WebResourceRequest?): InterceptionResult {
        val uri = Uri.parse(url)
        // The branches are tried in order and the first match wins. So a browser URI is never
        // SAME_APP even when it is authorized, and a scheme in the safe external list beats an
        // allowed domain.
        val uriType = when {
            (uriRouter.delegate as UriTypeHandler).isBrowserUri(uri) -> UriTypeHandler.UriType
                .BROWSER
            uriRouter.delegate.isAuthorized(uri) &&
                !uriRouter.delegate.isBrowserUri(uri) -> UriTypeHandler
                .UriType.SAME_APP
            // A missing validator or scheme list makes the safe call yield null, so the check is
            // false and the next branch is tried instead of failing.
            uriRouter.delegate.config.isDeeplinkSafeValidator?.
                externalSafeSchemes?.contains(uri.scheme) == true -> UriTypeHandler
                .UriType.INTERNAL_APP
            uriRouter.delegate.config.isUrlAuthorizedValidator?.
                isAllowedDomain(uri) == true -> UriTypeHandler.UriType.AUTHORIZED_WEB_VIEW
            uri.scheme in UriTypeHandler.telSchemes -> UriTypeHandler.UriType.RESERVED_SCHEMES
            else -> UriTypeHandler.UriType.UNKNOWN
        }
        // A type with no entry in the map yields Unhandled. isRedirect exists only from API 24
        // (N), so on older versions, or with a null request, every navigation counts as not
        // redirected.
        return commands[uriType]?.intercept(
            uri,
            NavigationCommandParams(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request != null && request.isRedirect
            )
        ) ?: InterceptionResult.Unhandled
    }
}
