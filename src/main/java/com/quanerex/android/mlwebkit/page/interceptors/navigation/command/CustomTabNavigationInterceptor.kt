/*
 * Handles an intercepted navigation by putting the URI string under the "url" key of a
 * NativeActionRequest, logging that request through NavigationTracker and running
 * OpenInAppBrowserAction with it in the given coroutine scope. Because the action is launched
 * rather than awaited, intercept returns Handled before the action finishes. If the params mark a
 * server-side redirect, the ActivityCloser closes the screen right after the launch.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import android.net.Uri
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.tracking.NavigationTracker
import com.quanerex.android.mlwebkit.page.ui.PageViewHolder
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenInAppBrowserAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CustomTabNavigationInterceptor(
    private val coroutineScope: CoroutineScope,
    private val pageUi: PageViewHolder,
    private val nativeActions: PageActionContext,
    private val callback: ActivityCloser,
) : NavigationCommandInterceptor {

    private val dispatcher = Dispatchers.IO
    private val navigationActions = OpenInAppBrowserAction()
    private val tracker = NavigationTracker()

    override fun intercept(uri: Uri, params: NavigationCommandParams): InterceptionResult {

        // "url" is the key NavigationTracker reads, so the tracked event carries this URI.
        val args = ReadOnlyMap(mapOf("url" to uri.toString()))
        val actionRequest = NativeActionRequest("", args)

        val actionContext = nativeActions

        tracker.logUrlInterception(actionRequest)
        // launch returns at once, so the result is Handled whatever the action later does.
        coroutineScope.launch {
            navigationActions.execute(actionRequest, actionContext)
        }
        // Closing is requested after the action is scheduled, not after it has run.
        if (params.isServerSideRedirect) {
            callback.closeScreen()
        }
        return InterceptionResult.Handled
    }
}
