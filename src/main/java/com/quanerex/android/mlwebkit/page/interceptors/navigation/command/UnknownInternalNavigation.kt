/*
 * Opens a native action's target in an in-app browser and shows an invalid-URL error on the page
 * when that fails. openCustomTab must be called from a coroutine. The browser call runs on the
 * given dispatcher, while the error is rendered back on the caller's context.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.ui.PageLogHandler
import com.quanerex.android.mlwebkit.page.ui.PageViewHolder
import com.quanerex.android.mlwebkit.page.ui.WebkitPageError
import com.quanerex.android.mlwebkit.page.ui.WebkitPageErrorDescriptor
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenInAppBrowserAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UnknownInternalNavigation(
    private val dispatcher: CoroutineDispatcher,
    private val pageUi: PageViewHolder,
    private val navigationActions: OpenInAppBrowserAction
) {
    suspend fun openCustomTab(
        action: NativeActionRequest,
        api: PageActionContext
    ) {
        // withContext suspends until openInAppBrowser returns, so the check below always sees the
        // finished JsResult.
        val result: JsResult = withContext(dispatcher) {
            navigationActions.openInAppBrowser(action, api)
        }

        // Any result that is not a success is reported as INVALID_URL_ERROR, whatever the actual
        // cause. On success nothing is rendered.
        if (result.isSuccess().not()) {
            pageUi.renderState(
                PageLogHandler(
                    WebkitPageErrorDescriptor(
                        error = WebkitPageError.INVALID_URL_ERROR,
                        null
                    )
                )
            )
        }
    }
}
