/*
 * Handles disable_back_event_delegate by unregistering a back-press callback key on the page
 * dialog. It is the counterpart of EnableBackEventDelegateAction, which registers the same keys.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

class DisableBackEventDelegateAction : PageNativeAction<WebViewApi> {
    override val action = "disable_back_event_delegate"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, context: WebViewApi): JsResult {
        val pageActionContext = context as PageActionContext
        val args = DisableBackEventDelegateArgs(request.args)

        // Only null selects the default key; an empty string is passed to unregister as it is.
        val callbackKey = args.callbackKey
        // Without a callback key the default back-press key is used
        if (callbackKey == null) {
            // When the page has no dialog, both branches do nothing and success is still returned.
            pageActionContext.dialog?.unregister("backPressedNativeArgs")
        } else {
            pageActionContext.dialog?.unregister(callbackKey)
        }

        return JsResult.success()
    }

}
