package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * "share_image" (the web view's share request): fetches the image at the request's path, with its
 * params as query parameters, and opens the share sheet with it, as a file of the app's pictures
 * folder that the app's file provider hands out.
 */
class UserAction : PageNativeAction<PageActionContext> {
    override val action = "share_image"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, api: PageActionContext): JsResult {
        val args = RequestActionArgs(request.args)
        val url = args.path?.toHttpUrlOrNull()?.newBuilder()?.apply {
            // Every entry of every params map becomes one query parameter.
            (args.params as List<Map<String, String>>?)?.forEach { params ->
                params.forEach { (key, value) -> addQueryParameter(key, value) }
            }
        }?.build() ?: return JsResult.error("Invalid image path.")
        val context = api.context
        val image = withContext(Dispatchers.IO) {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    response.body?.takeIf { response.isSuccessful }?.let { body ->
                        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), SHARED_IMAGE_NAME).also { file ->
                            file.outputStream().use { body.byteStream().copyTo(it) }
                        }
                    }
                }
            } catch (e: IOException) {
                null
            }
        } ?: return JsResult.error("error")
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", image)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(
            Intent.createChooser(send, context.resources.getText(R.string.webkit_component_sent_to))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return JsResult.success()
    }

    private companion object {
        /** Each share overwrites the previous shared image. */
        const val SHARED_IMAGE_NAME = "shared_image.jpg"
    }
}
