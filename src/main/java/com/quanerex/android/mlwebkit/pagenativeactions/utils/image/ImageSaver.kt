/*
 * Writes a bitmap as a JPEG into an app-specific pictures album, asks the media scanner to index
 * it and reports the outcome as a JsResult. saveImage drives the flow: getAlbumDirectory finds or
 * creates the album, the opened stream is kept in outputStream, and closeAndRecycle, run from the
 * finally block, closes that stream and recycles the bitmap.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class ImageSaver {

    /**
     * Holds the stream from the latest saveImage call so closeAndRecycle can close it after the
     * try block has ended.
     */
    private var outputStream: FileOutputStream? = null

    /**
     * The album sits under the app's external Pictures directory and takes its name from a string
     * resource. If mkdirs fails, only an error is logged and the path is still returned, so the
     * later createTempFile throws an IOException that saveImage turns into an error result.
     */
    private fun getAlbumDirectory(context: Context): File {
        val sdCard = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        val fileName = context.getString(R.string.webkit_page_native_actions_image_gallery_pictures_album_name)
        val galleryFloder = File(sdCard, fileName)

        if (!galleryFloder.exists()) {
            val wasCreated = galleryFloder.mkdirs()
            if (!wasCreated) {
                com.quanerex.android.commons.logging.Log2.error(ImageSaver::class.java.name)
            }
        }
        return galleryFloder
    }

    fun saveImage(bitmap: Bitmap, context: Context): JsResult? {
        var returnValue: JsResult?
        try {
            val directory = getAlbumDirectory(context)
            val imageName = UUID.randomUUID().toString()
            // createTempFile adds random digits after the 36-character UUID prefix, so each save
            // gets a new name of the form uuid followed by digits and .jpg.
            val imageFile = File.createTempFile(imageName, ".jpg", directory)
            val stream = FileOutputStream(imageFile)
            outputStream = stream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)

            // Tell the media discoverer to get the image for the gallery
            MediaScannerConnection.scanFile(context, arrayOf(imageFile.toString()), null, null)

            returnValue = JsResult.success()
        } catch (exception: IOException) {
            CrashReporter.reportException(TrackableException("There was an error saving image in storage: ", exception))
            returnValue = JsResult.error(exception.message)
        } catch (exception: IllegalArgumentException) {
            CrashReporter.reportException(TrackableException("There was an error saving image in storage: ", exception))
            returnValue = JsResult.error(exception.message)
        } finally {
            // This runs after success, after either caught exception and after any other
            // exception, so the caller's bitmap is always recycled and must not be drawn again.
            closeAndRecycle(bitmap)
        }
        return returnValue
    }

    private fun closeAndRecycle(bitmap: Bitmap) {
        try {
            outputStream?.close()
        } catch (exception: IOException) {
            com.quanerex.android.commons.logging.Log2.error(ImageSaver::class.java.name)
        }

        bitmap.recycle()
    }
}
