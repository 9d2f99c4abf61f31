package androidx.work.impl.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * Small holder picked by its constructor: built on a value, it hands that value ([a_2]) to whoever
 * reads it (a networking or API provider); built on kind 20, it saves pictures, with [a_2] the
 * output stream of the picture being written.
 */
class f {
    @JvmField
    var a_2: Any? = null

    @JvmField
    val kind: Int

    constructor(value: Any?) {
        a_2 = value
        kind = 0
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The folder pictures are saved in: the app's pictures folder on external storage, created
     * when missing.
     */
    @Throws(IOException::class)
    fun p(context: Context): File {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IOException("External storage is not available")
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        return directory
    }

    /**
     * Ends the writing of [bitmap]: the output stream in [a_2], when one was opened, is flushed
     * and closed; a failure to close is ignored, as the picture is already compressed.
     */
    fun l(bitmap: Bitmap?) {
        val stream = a_2 as? Closeable ?: return
        try {
            (stream as? java.io.Flushable)?.flush()
            stream.close()
        } catch (ignored: IOException) {
        }
        a_2 = null
    }
}
