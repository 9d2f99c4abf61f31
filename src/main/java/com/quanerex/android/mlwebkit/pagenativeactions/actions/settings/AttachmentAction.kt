/*
 * Handles the attachment page action. It reads a Boolean attachment flag from the request
 * arguments through AttachmentSettings and passes it to settingsApi.updateFileAccess before
 * answering the page.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.settings

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class AttachmentAction : PageNativeAction<PageActionContext> {

    override val category: ActionFlags = ActionFlags.FLAG_ONE

    override val action: String = "attachment"

    override suspend fun execute(request: NativeActionRequest, pageContext: PageActionContext): JsResult {
        val settings = AttachmentSettings(request.args)
        pageContext.settingsApi.updateFileAccess(settings.attachment)
        // The success result carries no payload, and any exception from updateFileAccess
        // propagates out of execute.
        return JsResult.success()
    }
}
