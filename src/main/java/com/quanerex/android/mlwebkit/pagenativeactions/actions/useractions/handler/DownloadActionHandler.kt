package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.handler

import android.content.Context
import android.graphics.BitmapFactory
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.model.RequestActionData
import com.quanerex.android.mlwebkit.pagenativeactions.security.PermissionsCallback
import com.quanerex.android.mlwebkit.pagenativeactions.utils.image.ImageSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Runs "download_image" once the storage permission is settled: fetches the image at the request's
 * path, with its params as query parameters, and saves it to the device's pictures.
 */
class DownloadActionHandler : PermissionsCallback {

    override fun onPermissionsNotGranted(context: Context): JsResult = JsResult.error("permission")

    override suspend fun checkPermissions(context: Context, data: RequestActionData): Any =
        withContext(Dispatchers.IO) {
            val url = data.path?.toHttpUrlOrNull()?.newBuilder()?.apply {
                // Every entry of every params map becomes one query parameter.
                data.params?.forEach { params -> params.forEach { (key, value) -> addQueryParameter(key, value) } }
            }?.build() ?: return@withContext JsResult.error("Invalid image path.")
            try {
                OkHttpClient().newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    val bitmap = response.body?.takeIf { response.isSuccessful }
                        ?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                        ?: return@withContext JsResult.error("error")
                    ImageSaver().saveImage(bitmap, context) ?: JsResult.error("error")
                }
            } catch (e: java.io.IOException) {
                JsResult.error(e.message)
            }
        }
}
