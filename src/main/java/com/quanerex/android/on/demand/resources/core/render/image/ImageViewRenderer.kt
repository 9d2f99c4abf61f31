package com.quanerex.android.on.demand.resources.core.render.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.quanerex.android.commons.logging.Log
import com.quanerex.android.commons.logging.Logger
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.core.support.ViewLifecycleOwner
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.Source
import okio.buffer
import okio.source
import java.io.File
import java.io.IOException

/**
 * A [ResourceRenderer] implementation that supports rendering resources into [ImageView] targets.
 *
 * This renderer decodes the content of a [File] into a [Bitmap] on an IO dispatcher and applies it
 * to the provided view on the main thread.
 *
 * If the provided [View] is not an [ImageView], a [ClassCastException] will be thrown.
 */
internal class ImageViewRenderer : ResourceRenderer {

    /**
     * Accepts loaded [Source] data for an [ImageView].
     *
     * The source content is currently not rendered; only the view is checked to be an [ImageView].
     *
     * @param resourceName The resource name asociated.
     * @param view The target view.
     * @param source The [Source] associated with the resource identifier.
     */
    override fun renderSource(resourceName: String, view: View, source: Source?) {
        val imageView = view as ImageView
        // Rendering directly from a Source is not implemented.
    }

    /**
     * Renders the content of a [File] into the given [View].
     *
     * This method reads the file, decodes it into a [Bitmap] with [BitmapFactory], and applies it
     * to the target [View].
     *
     * @param resourceName The resource name asociated.
     * @param view The target view where the file content will be rendered.
     * @param file The local file containing the bitmap data.
     * @param renderCallback The user-defined callback implementation that is used to deliver the
     *   result to the ClientApp.
     */
    override fun renderFile(
        resourceName: String,
        view: View,
        file: File,
        renderCallback: ImageLoadCallback?
    ) {
        // The cast runs before the launch, so a non-ImageView throws ClassCastException on the
        // caller's thread, outside the try block.
        val imageView = view as ImageView
        val uiScope = ViewLifecycleOwner(imageView).lifecycleScope
        uiScope.launch {
            try {
                // Reading the file and decoding the bitmap stay off the main thread.
                withContext(Dispatchers.IO) {
                    // use closes both the file source and the buffer, even when decoding throws.
                    file.source().use { source ->
                        source.buffer().use { buffer ->
                            val decodedImage = BitmapFactory.decodeStream(buffer.inputStream())

                            // Views may only be touched on the main thread, so setting the bitmap
                            // and reporting the result switch back here.
                            withContext(Dispatchers.Main) {
                                // decodeStream returns null rather than throwing when the bytes
                                // cannot be decoded, so that case is reported as an IOException.
                                if (decodedImage != null) {
                                    imageView.setImageBitmap(decodedImage)
                                    renderCallback?.onSuccess()
                                } else {
                                    val failure = IOException(
                                        "We couldn't decode the content into a bitmap"
                                    )
                                    renderCallback?.onFailure(failure)
                                }
                            }
                        }
                    }
                }
            } catch (exception: Throwable) {
                // Thrown errors, such as a missing file, end here; they are logged and reported
                // to renderCallback, but a cancelled render (the view left its window) is not.
                val tag = ImageViewRenderer::class.java.name
                if (Logger.isLoggable(Log.LogLevel.WARNING)) {
                    Logger.warn(tag)
                }
                if (exception !is CancellationException) {
                    renderCallback?.onFailure(IOException(exception))
                }
            }
        }
    }
}
