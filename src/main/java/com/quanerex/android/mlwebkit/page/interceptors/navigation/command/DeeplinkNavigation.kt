/*
 * Routes a navigation to the app's own deeplink instead of letting the WebView follow it. It
 * returns Unhandled, starting nothing, when the opening page allowed internal navigation or the
 * request came from a server-side redirect.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams
import java.net.URLEncoder

class DeeplinkNavigation(
    private val context: Context,
    private val queryParams: QueryParams,
    private val config: WebkitAppConfig
) : NavigationCommandInterceptor {

    override fun intercept(uri: Uri, params: NavigationCommandParams): InterceptionResult {
        // Only the exact value "true" allows internal navigation. A missing parameter or any other
        // value leaves it off.
        val allowInternalNavigation = queryParams.uri?.
        getQueryParameter(ALLOW_INTERNAL_NAVIGATION_QUERY_KEY) == "true"

        return if (!allowInternalNavigation && !params.isServerSideRedirect) {
            context.startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(
                    String.format(
                        context.getString(R.string.webkit_2_deeplink),
                        config.appSchema,
                        URLEncoder.encode(uri.toString(), "utf-8")
                    )
                )
            })
            InterceptionResult.Handled
        } else {
            // Unhandled leaves the navigation to the caller, since no activity was started here.
            InterceptionResult.Unhandled
        }
    }

    companion object {
        const val ALLOW_INTERNAL_NAVIGATION_QUERY_KEY = "allow_internal_navigation"
    }
}
