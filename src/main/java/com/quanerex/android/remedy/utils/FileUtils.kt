/*
 * Reads the names and sizes of content URIs through a ContentResolver and turns lists of URIs into
 * multipart form parts for upload. The size helpers read the OpenableColumns.SIZE column of the
 * first row and divide bytes by 1,000,000, so megabytes are decimal and truncated.
 * createMultipartParts uses getDisplayName for each part's file name and sends the content through
 * InputStreamRequestBody.
 */
package com.quanerex.android.remedy.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.quanerex.android.remedy.dtos.InputStreamRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

abstract class FileUtils {
    companion object {

        // Uses the provider's display name, else the last path segment
        @JvmStatic
        fun getDisplayName(resolver: ContentResolver, uri: Uri): String {
            var result: String? = ""
            // Only content URIs are queried; for other schemes the name comes from the path alone.
            if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                resolver.query(uri, null, null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            result = cursor.getString(index)
                        }
                    }
            }
            if (result.isNullOrEmpty()) {
                // For a path such as /docs/report.pdf, the text after the slash at index 5 is
                // kept, giving report.pdf; a path with no slash is returned whole.
                result = uri.path!!
                val cut = result.lastIndexOf('/')
                if (cut != -1) {
                    result = result.substring(cut + 1)
                }
            }
            return result
        }

        // Size in whole megabytes, or -1 when it cannot be read
        @JvmStatic
        fun getFileSizeMb(resolver: ContentResolver, uri: Uri): Long = try {
            // A null cursor from the !! or any other exception lands in the catch and yields -1;
            // 2,500,000 bytes gives 2.
            val cursor: Cursor = resolver.query(uri, null, null, null, null)!!
            cursor.use {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                it.moveToFirst()
                it.getLong(sizeIndex) / 1000000
            }
        } catch (e: Exception) {
            -1
        }

        @JvmStatic
        fun getTotalFileSizeMb(resolver: ContentResolver, list: List<Uri>): Long {
            var totalSize: Long = 0
            list.forEach {
                // Sizes are summed in bytes and unreadable files are skipped; for example, a 3 MB
                // file plus an unreadable one totals 3.
                val bytes = getFileSizeBytes(resolver, it)
                if (bytes > 0) {
                    totalSize += bytes
                }
            }
            // Dividing once after summing keeps fractions: two files of 1,500,000 bytes total 3,
            // where adding per-file megabytes would give 2.
            return totalSize / 1000000
        }

        private fun getFileSizeBytes(resolver: ContentResolver, uri: Uri): Long = try {
            resolver.query(uri, null, null, null, null)!!.use {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                it.moveToFirst()
                it.getLong(sizeIndex)
            }
        } catch (e: Exception) {
            -1
        }

        @JvmStatic
        fun createMultipartParts(
            resolver: ContentResolver,
            formAttributeName: String,
            list: List<Uri>
        ): List<MultipartBody.Part> {
            val parts = ArrayList<MultipartBody.Part>(list.size)
            // Parts keep the list order and all share formAttributeName; the media type is null
            // when the resolver reports no type or the type cannot be parsed.
            list.forEach { uri ->
                val requestBody = InputStreamRequestBody(
                    resolver.getType(uri)?.toMediaTypeOrNull(), resolver, uri
                )
                val multipartPart = MultipartBody.Part.createFormData(
                    formAttributeName,
                    getDisplayName(resolver, uri),
                    requestBody
                )
                parts.add(multipartPart)
            }
            return parts
        }
    }
}
