/*
 * Answers the page's can_open_deeplink request with whether a deeplink could be opened, without
 * opening it. The deeplink is checked, parsed into a Uri and passed with the onlyCurrentApp flag
 * to ScannerBehaviourDelegate.canOpenUri, and that answer becomes the result.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.net.Uri
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

class CanOpenDeeplinkAction : PageNativeAction<WebViewApi> {
    private val deeplinkHandler = ScannerBehaviourDelegate()
    override val action = "can_open_deeplink"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, context: WebViewApi): JsResult {
        // Throws ClassCastException if the host passes any other WebViewApi; the Android context
        // used below comes from PageActionContext.
        val pageActionContext = context as PageActionContext
        val args = DeeplinkArgs(request.args)

        if (args.deeplink.isNullOrEmpty()) {
            return JsResult.error("Deeplink can't be null or empty")
        }

        val deeplinkUri = Uri.parse(args.deeplink)
        val canOpenDeeplinkResult = deeplinkHandler.canOpenUri(
            pageActionContext.context,
            deeplinkUri,
            args.onlyCurrentApp
        )

        // The delegate's answer is returned unchanged as the success payload.
        return JsResult { canOpenDeeplinkResult }
    }
}
