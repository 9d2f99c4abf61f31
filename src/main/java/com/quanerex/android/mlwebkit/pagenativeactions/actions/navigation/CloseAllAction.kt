/*
 * Handles close_all by asking the page navigator to open the deeplink given in the result
 * argument, then reports success.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

open class CloseAllAction : PageNativeAction<WebViewApi> {
    override val action = "close_all"
    /**
     * Final so that subclasses overriding execute cannot change the category.
     */
    final override val category = ActionFlags.FLAG_TWO

    /**
     * Casts and forwards to the open overload, which is the one subclasses override.
     */
    override suspend fun execute(request: NativeActionRequest, context: WebViewApi): JsResult =
        execute(request, context as PageActionContext)

    open suspend fun execute(
        request: NativeActionRequest,
        context: PageActionContext
    ): JsResult {
        val args = CloseAllArgs(request.args)

        // With no navigation attached nothing is opened, yet success is still returned; a missing
        // result argument reaches openDeeplink as null.
        context.navigation?.let {
            (it as NavigationActions).navigator.openDeeplink(args.result)
        }

        return JsResult.success()
    }
}
