/*
 * Receives the outcome of a remote resource load for one ImageView. A failure hides the view and
 * reports the error tagged with the requested url, and a success passes the resource name and data
 * stream on to successFetch.
 */
package com.tortadex.android.charlie_toolkit.extension

import android.widget.ImageView
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener
import okio.Source

class ImageLoadListener(
    private val imageView: ImageView,
    private val url: String,
    private val successFetch: (String, Source) -> Unit
) : FileLoadListener {
    /**
     * hide sets View.GONE, so the failed image also gives up its layout space instead of leaving a
     * blank gap.
     */
    override fun onFailure(resourceName: String, cause: Throwable) {
        imageView.hide()
        CrashReporter.reportWithContext(
            "LOAD_IMAGE",
            url,
            TrackableException("There was an error loading the image", cause)
        )
    }

    override fun onSuccess(resourceName: String, source: Source) {
        successFetch(resourceName, source)
    }
}
