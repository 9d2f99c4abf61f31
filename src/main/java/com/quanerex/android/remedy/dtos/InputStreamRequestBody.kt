package com.quanerex.android.remedy.dtos

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * The body of an upload part read straight from a content [uri], so a picked file is streamed
 * rather than loaded into memory. Its length is unknown (-1).
 */
class InputStreamRequestBody(
    private val contentType: MediaType?,
    private val resolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? = contentType

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val input = resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        input.source().use { source -> sink.writeAll(source) }
    }
}
