/*
 * Decodes base64 image data sent by the page and saves it to the device's gallery storage. The
 * save is passed as the block to the page manager's requestPermission for write storage access,
 * and that call's return value becomes the action result. Below Android 10, ImageSaver does the
 * saving; from Android 10 on, the bitmap is written as a JPEG into Pictures through MediaStore. A
 * null page manager yields an error result.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.utils.image.ImageSaver
import java.util.UUID

class Base64ImageDownloadAction : PageNativeAction<PageActionContext> {
    override val action: String
        get() = "base64_download"
    override val category: ActionFlags
        get() = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, api: PageActionContext): JsResult {
        val args = ImageDataArgs(request.args)
        return api.pageManager?.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
            // returns null when the bytes are not an image, which is handled below.
            val decodedString = Base64.decode(args.data, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            val context = api.context
            val imageSaver = ImageSaver()
            // Undecodable bytes end here with an error, before any storage is touched.
            if (decodedBitmap == null) {
                JsResult.error("Base64 data is not a decodable image.")
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                imageSaver.saveImage(decodedBitmap, context)
            } else {
                // Android 10 and above store the image through MediaStore
                run {
                    try {
                        with(context) {
                            val resolver = this.contentResolver
                            val contentValues = ContentValues()
                            // A random UUID name makes every save a new entry rather than
                            // overwriting an earlier one.
                            contentValues.put(
                                MediaStore.MediaColumns.DISPLAY_NAME,
                                "${UUID.randomUUID()}.jpg"
                            )
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                            contentValues.put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES
                            )
                            // IS_PENDING 1 keeps the new entry hidden from other apps until the
                            // bytes are written and the flag is reset to 0 below.
                            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                            val contentUri = MediaStore.Images.Media.getContentUri(
                                MediaStore.VOLUME_EXTERNAL_PRIMARY
                            )
                            // If insert returns null, nothing is written, yet the block still
                            // reaches success.
                            val imageUri = resolver?.insert(contentUri, contentValues)
                            imageUri?.let { uri ->
                                val fos = resolver.openOutputStream(uri)!!
                                // JPEG quality 80 on the 0 to 100 scale, matching the image/jpeg
                                // MIME type set above.
                                decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                                fos.close()
                                contentValues.clear()
                                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                // Clearing contentValues first means this update changes only
                                // IS_PENDING, publishing the finished file.
                                contentResolver.update(uri, contentValues, null, null)
                            }
                        }
                        JsResult.success()
                    } catch (e: Exception) {
                        // Any exception from storage or streams becomes an error result carrying
                        // its message.
                        JsResult.error(e.message)
                    } finally {
                        // Runs on success and on failure, so the bitmap must not be used after
                        // this block.
                        recycleBitmap(decodedBitmap)
                    }
                }
            }
        } ?: JsResult.error("Permissions API cannot be null.")
    }

    /**
     * Frees the bitmap's pixel memory; any later drawing or compressing of it fails.
     */
    fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }
}
