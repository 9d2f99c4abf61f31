/*
 * Returns a URI where a new JPEG can be written, choosing a strategy by Android version. Q and
 * later insert a MediaStore row under Pictures. N up to P create an empty temp file in the app's
 * external DCIM directory and share it through a FileProvider. Older versions build a file URI in
 * public DCIM/.webkit. Names come from the current time in milliseconds.
 */
package com.quanerex.android.mlwebkit.page.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

class ImageUriBuilder {

    fun getUriForImage(context: Context?): Uri? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.TITLE, "${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures")
                }
                // A null context, or a failed insert, yields null.
                context?.contentResolver?.insert(collection, values)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                try {
                    val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                    // With a null storageDir, createTempFile falls back to the default temp
                    // directory. The file is created even if context is null.
                    val fileImage = File.createTempFile(System.currentTimeMillis().toString(), ".jpg", storageDir)
                    context?.let {
                        // getUriForFile throws unless a FileProvider is registered with the
                        // authority "<package>.provider".
                        FileProvider.getUriForFile(it, "${it.packageName}.provider", fileImage)
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    // An IOException from file creation gives a null URI.
                    null
                }
            }
            else -> {
                val directory =
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + ".webkit")
                directory.mkdirs()
                val file =
                    directory.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                // Only the directory is created here; the file itself does not exist until
                // something writes to the URI.
                Uri.fromFile(File(file))
            }
        }
    }
}
