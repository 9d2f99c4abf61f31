/*
 * Pushes the target URI as a new screen through the navigator held by NavigationActions. If the
 * navigation came from a server-side redirect, it then closes the current screen. The cast
 * requires the given PageActionHandler to be a NavigationActions.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import android.net.Uri
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.pagenativeactions.api.NavigationTransition
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageActionHandler

class PushNavigation(
    private val closer: ActivityCloser,
    private val navigator: PageActionHandler
) : NavigationCommandInterceptor {

    override fun intercept(uri: Uri, params: NavigationCommandParams): InterceptionResult {
        (navigator as NavigationActions).navigator.navigate(uri, false, null, NavigationTransition.Push)
        // Closing runs after navigate, so the new screen has already been requested before this
        // one is removed.
        if (params.isServerSideRedirect) {
            closer.closeScreen()
        }
        return InterceptionResult.Handled
    }
}
