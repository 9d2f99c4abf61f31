package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import android.content.Intent
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext

/**
 * Runs "share_sheet": opens the share sheet for the request's text ("data") under its "title".
 * The title is checked before the data, so only the first missing value is reported.
 */
class ShareSheetHandler {

    suspend fun handle(request: NativeActionRequest, context: PageActionContext): JsResult {
        val args = ShareArgs(request.args)
        val title = args.title ?: return JsResult.error("Title cannot be null")
        val text = args.data ?: return JsResult.error("Data cannot be null")
        val send = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, text)
            .setType("text/plain")
        context.context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return JsResult.success()
    }
}
