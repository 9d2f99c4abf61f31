/*
 * Runs the pick_image page action by launching the system image picker and waiting for the
 * activity result to be published on a DataDispatcher topic. It then resolves the picked Uri to a
 * file path, checks that path against the requested type patterns, re-encodes the image as rotated
 * JPEG and checks the size. The outcome is kept in resultData and returned as a map of filename,
 * size, type and data. Each failed check records errorMessage and leads to an error result. Both
 * fields are instance state, shared across calls.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.handler.ExifRotationHelper
import com.quanerex.android.mlwebkit.utils.coroutines.ResultChannel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.regex.Pattern

@SuppressWarnings("TooManyFunctions", "ReturnCount", "ForbiddenComment")
class PickImageAction : PageNativeAction<PageActionContext> {

    /**
     * Reads the EXIF rotation from its own stream on the picked Uri; encodeFileToBase64 applies
     * that angle.
     */
    val imageHandler = ExifRotationHelper()
    override val action = "pick_image"
    override val category = ActionFlags.FLAG_TWO
    /**
     * The error message is reset when execute starts; the result data stays from an earlier call
     * until it is overwritten.
     */
    var resultData: HashMap<String, Any>? = null
    /**
     * Holds the message from whichever check failed in this run; execute falls back to a generic
     * message when it is null.
     */
    var errorMessage: String? = null

    override suspend fun execute(request: NativeActionRequest, actionContext: PageActionContext): JsResult = PickImageArgs(request.args).let { input ->
        errorMessage = null
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"

        // Uses request code 1010; when navigation is null no picker is started, yet the call below
        // still waits for a bundle.
        actionContext.navigation?.let { (it as NavigationActions).navigator.startActivityForResult(intent, 1010) }
        handleGalleryResponse(actionContext.context, input) ?: JsResult.error(errorMessage ?: "Pick Image command failed.")
    }

    // Intent result
    private suspend fun handleGalleryResponse(context: Context, args: PickImageArgs): JsResult? {
        // Bridges the dispatcher callback to this coroutine: each bundle published on
        // page_for_result_topic is sent to the channel, and receive suspends until one arrives.
        val channel = ResultChannel<Bundle>()
        val subscription: (Bundle) -> Unit = { bundle -> channel.send(bundle) }
        DataDispatcher.register("page_for_result_topic", subscription)
        val data = try {
            channel.receive()
        } catch (e: Throwable) {
            DataDispatcher.unregister("page_for_result_topic", subscription)
            throw e
        }

        // A missing result leaves the previous result data untouched
        if (data != null) {
            // Any result code other than RESULT_OK sets the generic failure message and gives a
            // null result.
            val result: HashMap<String, Any>? = if (data.getInt("result_code") == Activity.RESULT_OK) {
                val uri = data.getParcelable<Uri>("data")
                val calledResponse = context.contentResolver
                // Resolves the Uri to a filesystem path through the MediaStore DATA column. A
                // missing column (index -1), an empty cursor or an IllegalStateException all give
                // null, and the exception is also reported to CrashReporter.
                val path: String? = uri?.let path@{ u ->
                    try {
                        val cursor = calledResponse?.query(u, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                        val columnIndex = cursor?.getColumnIndex(MediaStore.Images.Media.DATA)

                        // use closes the cursor even when no row is read.
                        cursor?.use {
                            if (columnIndex != null && columnIndex >= 0 && it.moveToFirst()) {
                                val p = it.getString(columnIndex)
                                it.close()
                                return@path p
                            }
                        }
                    } catch (e: IllegalStateException) {
                        CrashReporter.reportException(TrackableException(e.message ?: "Could not get file path.", e))
                    }

                    return@path null
                }

                var encodedFile: HashMap<String, Any>? = null

                path?.let {
                    val imageFile = File(it)

                    encodedFile = if (imageFile != null && uri != null) {
                        val rotation = imageHandler.readRotation(calledResponse?.openInputStream(uri))
                        // The mime_types entries are joined into one regex and searched anywhere
                        // in the path. For example, ["jpg","png"] gives jpg|png, which matches
                        // /DCIM/a.png. An empty list is rejected as an invalid file type.
                        if (args.mimeTypes.isNotEmpty()) {
                            val patternGroup = args.mimeTypes.joinToString("|")
                            val pattern = Pattern.compile(patternGroup)
                            if (!pattern.matcher(imageFile.toString()).find()) {
                                errorMessage = "Invalid file type."
                                null
                            } else {
                                val maxSize = args.maxSize
                                encodeFileToBase64(calledResponse, uri, rotation)?.let { imageInfo ->
                                    val type = imageFile.toString().substringAfterLast(".")
                                    // The limit applies to the re-encoded JPEG bytes, not to the
                                    // original file. A null max_size means no limit, and a
                                    // max_size of zero or less rejects every image.
                                    if (maxSize == null || (maxSize > 0 && imageInfo.size.toDouble() <= maxSize)) {
                                        HashMap<String, Any>().apply {
                                            put("filename", imageFile.name ?: "")
                                            put("size", imageInfo.size)
                                            put("type", type)
                                            // is_base64 selects a NO_WRAP Base64 string; otherwise
                                            // the raw JPEG byte array is stored.
                                            put("data", if (args.isBase64) {
                                                Base64.encodeToString(imageInfo, Base64.NO_WRAP)
                                            } else {
                                                imageInfo
                                            })
                                        }
                                    } else {
                                        errorMessage = "Invalid file size."
                                        null
                                    }
                                }
                            }
                        } else {
                            errorMessage = "Invalid file type."
                            null
                        }
                    } else {
                        null
                    }
                }
                encodedFile
            } else {
                errorMessage = "Pick Image command failed."
                null
            }

            // Written even when the result is null, so a failed pick clears earlier data; only a
            // null bundle keeps it.
            resultData = result
        }

        // unregister subscription
        DataDispatcher.unregister("page_for_result_topic", subscription)

        if (resultData == null) {
            return null
        }

        return JsResult { resultData }
    }

    /**
     * Decodes the image from a second stream on the Uri, rotates it if needed and returns raw JPEG
     * bytes. Base64 encoding, when requested, is done by the caller.
     */
    private fun encodeFileToBase64(calledResponse: ContentResolver?, resultUri: Uri, rotation: Int): ByteArray? {
        val bitmap: Bitmap? = try {
            calledResponse?.openInputStream(resultUri)?.use { inStream ->
                BitmapFactory.decodeStream(inStream)
            }
        } catch (e: FileNotFoundException) {
            e.message
            null.also { Log2.error("ERRO_IOEXCEPTION") }
        } catch (e: IOException) {
            e.message
            null.also { Log2.error("ERRO_IOEXCEPTION") }
        }

        // A stream that cannot be opened or read, or an image that cannot be decoded, ends here
        // with the file size message, and the caller then returns null.
        if (bitmap == null) {
            errorMessage = "Invalid file size."
            return null
        }

        val baos = ByteArrayOutputStream()

        // Rotates the full bitmap by the EXIF angle in degrees; a 90 degree turn of a 4000x3000
        // image yields 3000x4000.
        val rotatedBitmap = if (rotation != 0) {
            val matrix = Matrix()
            matrix.preRotate(rotation.toFloat())
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        } else {
            bitmap
        }

        // Output is JPEG at quality 70 in every case, so PNG input also comes back as JPEG bytes,
        // and the reported size reflects this output.
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)

        val imageBytes = baos.toByteArray()
        return imageBytes
    }
}
