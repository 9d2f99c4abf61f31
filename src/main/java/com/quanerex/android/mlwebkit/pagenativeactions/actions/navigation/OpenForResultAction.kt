/*
 * Handles open_for_result. It starts an ACTION_VIEW activity for the deeplink through the page
 * navigator with a request code, then suspends until a Bundle carrying that code is published on
 * page_for_result_topic, and returns that bundle to the page. A bad deeplink, a missing navigator
 * and launch exceptions each return an error before any subscription is made. The subscription
 * lasts only for the wait and is removed in a finally block.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.utils.coroutines.SingleChannel

class OpenForResultAction : PageNativeAction<WebViewApi> {
    override val action = "open_for_result"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, context: WebViewApi): JsResult =
        execute(request, context as PageActionContext)

    suspend fun execute(
        request: NativeActionRequest,
        context: PageActionContext
    ): JsResult {
        val args = OpenForResultArgs(request.args)

        if (args.deeplink.isNullOrEmpty()) {
            return JsResult.error("Deeplink can't be null or empty")
        }

        // The request code arrives as a Number with a default of 114; toInt truncates fractions,
        // so 114.9 becomes 114.
        val requestCode = args.requestCode.toInt()

        val deeplinkUri = Uri.parse(args.deeplink)
        val uri: String? = deeplinkUri.getQueryParameter("url")

        if (uri != null && !URLUtil.isValidUrl(uri)) {
            return JsResult.error("Invalid urls in the deeplinks are not supported by OpenForResult command.")
        }
        val intent = Intent(Intent.ACTION_VIEW, deeplinkUri)

        try {
            // A null navigation makes let return null, so the elvis returns an error instead of
            // starting the wait.
            context.navigation?.let {
                (it as NavigationActions).navigator.startActivityForResult(intent, requestCode)
            } ?: return JsResult.error("Navigation is not available for openForResult method.")
        } catch (e: ActivityNotFoundException) {
            // ActivityNotFoundException must be caught before the generic Exception, which catches
            // every other launch failure.
            return JsResult.error("This deeplink is not supported by openForResult method.")
        } catch (e: Exception) {
            return JsResult.error("There is not an application that can handle this deeplink in the user's device. Unknown exception.")
        }

        return handledResultSubscription(requestCode)
            ?: JsResult.error("A error happens while wait for result")
    }

    // Waits for the result published on the page-for-result topic, then stops listening
    private suspend fun handledResultSubscription(requestCode: Int): JsResult? {
        val nextChannel = SingleChannel()
        val subscription: (Bundle) -> Unit = { bundle ->
            if (bundle.getInt("request_code") == requestCode) {
                nextChannel.cancel(bundle)
            }
        }

        val subscriber = FunctionEventSubscriber(subscription, 0)
        Dispatcher.subscribe("page_for_result_topic", subscriber)
        val bundle = try {
            nextChannel.receive()
        } finally {
            Dispatcher.unsubscribe("page_for_result_topic", subscriber)
        }
        return bundle?.let { resultBundle -> JsResult { resultBundle } }
    }

}
