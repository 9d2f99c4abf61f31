/*
 * Returns the navigationController of settingsApi's current webView on each invoke, or null when
 * that webView is null.
 */
package com.quanerex.android.mlwebkit.core.action.api

import com.quanerex.android.mlwebkit.core.navigation.NavigationHistory

internal class NavigationControllerProvider(
    private val settingsApi: WebViewApi
) : () -> NavigationHistory? {

    override fun invoke(): NavigationHistory? {
        return settingsApi.webView?.navigationController
    }
}
