package com.quanerex.android.on.demand.resources.internal.cache

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

/**
 * The sink an editor hands out for a dirty file. A write, flush or close that fails detaches the
 * editor ([DiskCacheEditor.detach]: its dirty files are deleted), and later calls are ignored, so a failed write never
 * reaches the cache.
 */
class EditorSink(private val editor: DiskCacheEditor, delegate: Sink) : ForwardingSink(delegate) {

    private var hasErrors = false

    override fun write(source: Buffer, byteCount: Long) {
        if (hasErrors) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            onException()
        }
    }

    override fun flush() {
        if (hasErrors) return
        try {
            super.flush()
        } catch (e: IOException) {
            onException()
        }
    }

    override fun close() {
        if (hasErrors) return
        try {
            super.close()
        } catch (e: IOException) {
            onException()
        }
    }

    private fun onException() {
        hasErrors = true
        synchronized(editor.owner()) {
            editor.detach()
        }
    }
}
