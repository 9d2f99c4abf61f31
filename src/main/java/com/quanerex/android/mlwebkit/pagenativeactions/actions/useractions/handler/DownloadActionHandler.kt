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
 * Downloads the image at the request's path, with every entry of its params as a query parameter,
 * and saves it to the device's pictures (ImageSaver).
 */
class DownloadActionHandler : PermissionsCallback {

    override fun onPermissionsNotGranted(context: Context): JsResult = JsResult.error("permission")

    override suspend fun checkPermissions(context: Context, data: RequestActionData): Any =
        withContext(Dispatchers.IO) {
            val url = data.path?.toHttpUrlOrNull()?.newBuilder()?.apply {
                data.params.orEmpty().forEach { params ->
                    params.forEach { (name, value) -> addQueryParameter(name, value) }
                }
            }?.build() ?: return@withContext JsResult.error("The 'path' value is not a valid url.")

            val request = Request.Builder().url(url).header("Content-Type", "image/png").build()
            try {
                OkHttpClient().newCall(request).execute().use { response ->
                    val bitmap = if (response.isSuccessful) {
                        response.body?.byteStream()?.use { BitmapFactory.decodeStream(it) }
                    } else {
                        null
                    }
                    bitmap?.let { ImageSaver().saveImage(it, context) } ?: JsResult.error("error")
                }
            } catch (exception: java.io.IOException) {
                JsResult.error(exception.message)
            }
        }
}
