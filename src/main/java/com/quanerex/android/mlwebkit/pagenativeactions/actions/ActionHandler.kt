/*
 * Hooks for an image-fetching action: one builds the result when the download fails, the other
 * processes the fetched bitmap with the request data.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions

import android.content.Context
import android.graphics.Bitmap
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.model.RequestActionData

internal interface ActionHandler {

    fun imageDownloadFailed(context: Context): JsResult

    fun handleImage(
        bitmap: Bitmap,
        context: Context,
        requestActionData: RequestActionData
    ): JsResult
}
