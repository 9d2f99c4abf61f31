/*
 * When the page sends "attach_code_listener", registers the email validation capability as the
 * screen waiting for a code, then reports success.
 */
package com.quanerex.android.authchallenges.emailvalidation.actions.listener

import com.quanerex.android.authchallenges.emailvalidation.capabilities.EmailValidationCapability
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import java.lang.ref.WeakReference

internal class AttachCodeListenerAction(private val completable: EmailValidationCapability) : PageNativeAction<WebViewApi> {
    override val action = "attach_code_listener"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, webViewApi: WebViewApi): JsResult {
        val ctx = webViewApi as PageActionContext
        // The capability is held through a WeakReference in a shared field, so registering does
        // not keep it alive, and a later registration replaces this one.
        com.facebook.imagepipeline.nativecode.CryptoResult.awaitingCodeScreen = WeakReference(completable)
        return JsResult.success()
    }
}
