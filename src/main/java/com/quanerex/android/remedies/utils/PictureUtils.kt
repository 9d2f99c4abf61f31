/*
 * Decodes, rotates, scales and saves pictures, and manages their temporary files. createTempFile
 * and cleanTempFile share one directory, a folder named after the package inside the app cache,
 * and use it only when external storage reports mounted. A typical path is decodeSampledBitmap to
 * load a downsampled Bitmap from a Uri, then saveBitmap, which passes it through
 * rotateAndScaleBitmap before writing a JPEG. Most failures are reported through CrashReporter or
 * logged, and turned into null or false. getRealPathFromUri instead throws for unsupported
 * schemes.
 */
package com.quanerex.android.remedies.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.google.android.gms.common.util.IOUtils
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

object PictureUtils{

    /**
     * Creates a temp file to store an image.
     * @param fileExt The extension of the file.
     */
    fun createTempFile(context: Context, fileExt: String): File? {
        // The timestamp becomes the file prefix, and File.createTempFile adds its own random part,
        // so two calls in the same second still get distinct names.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        var tmpFile: File? = null
        try {
            var storageDir: File? = null
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                storageDir = File(context.cacheDir, context.packageName)
                // mkdirs returns false when the directory already exists, so only a directory that
                // is still missing falls back to null. With null, File.createTempFile uses the
                // default temporary directory.
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        storageDir = null
                    }
                }
            }
            tmpFile = File.createTempFile(timeStamp, fileExt, storageDir)
        } catch (e: IOException) {
            // An IOException is reported and the method returns null rather than throwing, so
            // callers must handle a null file.
            CrashReporter.reportException(
                com.quanerex.android.commons.crashtracking.TrackableException(
                    "Error creating temp file", e
                )
            )
        }
        return tmpFile
    }

    /**
     * @param inputUri The path of the image file to be resized.
     * @param context The Context.
     * @param reqWidth The required with of the image.
     * @param reqHeight The required height of the image.
     * This method will return a Bitmap object with a resolution approximately equal
     * to (reqWidth, reqHeight).
     * @return the decoded Bitmap, or null if it could not be decoded.
     */
    fun decodeSampledBitmap(
        inputUri: Uri,
        context: Context,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        var bmResult: Bitmap? = null
        val uri: Uri
        // A Uri without a scheme is taken as a bare path and given the file scheme so the
        // ContentResolver can open it.
        if (inputUri.scheme == null) {
            uri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_FILE)
                .path(inputUri.path)
                .build()
        } else {
            uri = inputUri
        }

        val cr = context.contentResolver
        val options = BitmapFactory.Options()

        try {
            // If the resolver returns no stream, nothing is decoded and the result stays null.
            cr.openInputStream(uri)?.let {
                var largestNumPixels = 1
                try {
                    val opts = BitmapFactory.Options()
                    opts.inJustDecodeBounds = true
                    // With inJustDecodeBounds set, only the dimensions are read into opts, and no
                    // pixels are allocated.
                    BitmapFactory.decodeStream(it, null, opts)
                    val initialWidth = opts.outWidth
                    val initialHeight = opts.outHeight
                    var longestEdge = initialWidth
                    if (initialWidth <= initialHeight) {
                        longestEdge = initialHeight
                    }

                    // Finds the smallest power of two up to 32 that brings the longest edge down
                    // to reqWidth. For example, an edge of 4000 with reqWidth 1000 tries 1, 2 and
                    // 4, and stops at 4 because 4000/4 = 1000. If no value up to 32 fits, the
                    // sample size stays 1.
                    var inSampleSize = 1
                    while (inSampleSize <= 32) {
                        if (longestEdge / inSampleSize <= reqWidth) {
                            largestNumPixels = inSampleSize
                            break
                        }
                        inSampleSize *= 2
                    }

                    // If that shrinks the edge below reqHeight, the factor is halved but never
                    // goes below 1. In the example above with reqHeight 1200, 1000 < 1200, so the
                    // factor becomes 2.
                    if (longestEdge / largestNumPixels < reqHeight) {
                        largestNumPixels = maxOf(1, largestNumPixels / 2)
                    }
                } catch (e: Throwable) {
                    CrashReporter.reportException(
                        com.quanerex.android.commons.crashtracking.TrackableException(
                            "Error in getting sample size", e
                        )
                    )
                    // -1 marks a failed bounds pass and skips the full decode, which leaves the
                    // result null.
                    largestNumPixels = -1
                }
                // The bounds pass consumed this stream, so it is closed and the full decode opens
                // a fresh one.
                it.close()
                if (largestNumPixels != -1) {
                    options.inSampleSize = largestNumPixels

                    // On running out of memory, retry with a doubled sample size
                    while (options.inSampleSize <= 32) {
                        try {
                            // Each attempt reopens the Uri because the previous stream was
                            // consumed. If every sample size up to 32 runs out of memory, the
                            // result stays null.
                            cr.openInputStream(uri).use { stream ->
                                bmResult = BitmapFactory.decodeStream(stream, null, options)
                            }
                            break
                        } catch (e2: OutOfMemoryError) {
                            options.inSampleSize = options.inSampleSize * 2
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any other exception, such as a failed openInputStream, is logged and null is
            // returned.
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Error in getting bitmap from uri", e)
        }
        return bmResult
    }

    /**
     * @return a Float representing the brightness of the image, parsed as a fraction
     * from the BrightnessValue metadata. Or zero, if no such value is available.
     */
    fun parseBrightness(map: HashMap<*, *>): Float {
        // The metadata value is read only on API level N and above. Otherwise, or when the key is
        // missing, the default 0/100 yields 0.
        val brightness = if (map["BrightnessValue"] != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            map["BrightnessValue"] as String?
        } else {
            "0/100"
        }
        val result = brightness?.split("/")?.toTypedArray()
        var brightnessValue = 0f
        if (result != null && result.isNotEmpty()){
            if (result.size == 2){
                // A fraction such as 150/100 gives 1.5, and a value without exactly one slash
                // leaves 0.
                brightnessValue = result[0].toFloat() / result[1].toFloat()
            }
        }
        return brightnessValue
    }

    /**
     * Deletes the entries of the directory that createTempFile writes to, under the same
     * mounted-storage check. If the directory is missing or cannot be listed, nothing happens.
     */
    fun cleanTempFile(context: Context) {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val storageDir = File(context.cacheDir, context.packageName)
            if (storageDir.exists()) {
                val files = storageDir.listFiles()
                files?.forEach {
                    it.delete()
                }
            }
        }
    }

    /**
     * Resolves a Uri to a file-system path. Content Uris are queried for the _data column, file
     * Uris return their path, and any other scheme throws IllegalArgumentException.
     */
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, true)) {
            val data = "_data"
            val projection = arrayOf<String>(data)
            var cursor: Cursor? = null
            try {
                cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    null,
                    null,
                    null
                )
                // Only the first row is read. A null or empty cursor returns null, and a missing
                // _data column makes getColumnIndexOrThrow throw.
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(data)
                    return cursor.getString(columnIndex)
                }
            } finally {
                // The finally block closes the cursor on every exit, including the early return
                // above.
                if (cursor != null) {
                    cursor.close()
                }
            }
            return null
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, true)) {
            return uri.path
        }
        throw IllegalArgumentException("Can't get real uri for uri scheme: " + uri.scheme)
    }

    /**
     * Rotates the bitmap and scales it down so its longest side fits maxSide, recycling
     * the source. A zero rotation returns the bitmap unchanged.
     */
    fun rotateAndScaleBitmap(bmResult: Bitmap, rotateDegree: Float, maxSide: Int): Bitmap {
        if (rotateDegree == 0f) {
            return bmResult
        }
        var newWidth: Int
        var newHeight: Int

        val matrix = Matrix()
        matrix.postRotate(rotateDegree)
        var ratio = 1.0
        // Scales so the longer side becomes maxSide while keeping the aspect ratio. For example,
        // 4000x3000 with maxSide 1000 gives ratio 4 and a target of 1000x750.
        if (bmResult.width > bmResult.height) {
            ratio = bmResult.width * 1.0 / maxSide
            newWidth = maxSide
            newHeight = (bmResult.height / ratio).toInt()
        } else {
            ratio = bmResult.height * 1.0 / maxSide
            newWidth = (bmResult.width / ratio).toInt()
            newHeight = maxSide
        }
        // Scaling is applied only when ratio is above 1, so bitmaps already within maxSide are
        // rotated but never enlarged. In the example, both scale factors are 0.25.
        if (ratio > 1) {
            val widthRatio = newWidth.toFloat() / bmResult.width
            val heightRatio = newHeight.toFloat() / bmResult.height
            matrix.postScale(widthRatio, heightRatio)
        }
        val rotateBitmap = Bitmap.createBitmap(
            bmResult, 0, 0, bmResult.width, bmResult.height,
            matrix, true
        )
        // The source is recycled after the copy is made, so callers must not use the passed bitmap
        // afterwards.
        bmResult.recycle()
        return rotateBitmap
    }

    /**
     * Saves an image to a file.
     * @param bitmap The image to be saved.
     * @param out File in which the picture is to be saved.
     */
    fun saveBitmap(
        bitmap: Bitmap,
        out: File,
        quality: Int,
        rotateDegree: Int,
        maxSide: Int
    ): Boolean {
        // On the normal path the caller's bitmap gets recycled, either inside rotateAndScaleBitmap
        // or by bp.recycle() when rotateDegree is 0 and bp is the same object. It must not be
        // reused after this call.
        var success = true
        try {
            val bp = rotateAndScaleBitmap(bitmap, rotateDegree.toFloat(), maxSide)
            val fos = FileOutputStream(out)
            bp.compress(Bitmap.CompressFormat.JPEG, quality, fos)
            bp.recycle()
            IOUtils.closeQuietly(fos)
        } catch (e: Throwable) {
            // Any Throwable, including OutOfMemoryError, is reported and turns the result into
            // false.
            success = false
            CrashReporter.reportException(
                com.quanerex.android.commons.crashtracking.TrackableException(
                    "Error in saveing bitmap picture",
                    e
                )
            )
        }
        return success
    }
}
