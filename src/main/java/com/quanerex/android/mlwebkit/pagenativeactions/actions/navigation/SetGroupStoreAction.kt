/*
 * Handles set_group_store by writing the request's store value into the json property of the
 * page's PageViewModel, which it reaches through the navigation actions.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.page.ui.PageViewModel
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

class SetGroupStoreAction : PageNativeAction<WebViewApi> {
    override val action = "set_group_store"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, context: WebViewApi): JsResult {
        val pageActionContext = context as PageActionContext
        val args = StoreArgs(request.args)
        // With no navigation the value is dropped, yet success is still returned. The casts throw
        // ClassCastException if navigation or its pageView is of another type.
        pageActionContext.navigation?.let {
            val store = args.store
            ((it as NavigationActions).pageView as PageViewModel).json = store
        }

        return JsResult.success()
    }

}
