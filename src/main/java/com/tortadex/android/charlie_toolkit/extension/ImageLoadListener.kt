package com.tortadex.android.charlie_toolkit.extension

import android.widget.ImageView
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.crashtracking.e
import com.quanerex.android.on.demand.resources.core.listener.a
import okio.Source

class ImageLoadListener(
    private val imageView: ImageView,
    private val url: String,
    private val successFetch: (String, Source) -> Unit
) : a {
    override fun a(resourceName: String, cause: Throwable) {
        imageView.hide()
        e.d(
            "LOAD_IMAGE",
            url,
            TrackableException("There was an error loading the image", cause)
        )
    }

    override fun b(resourceName: String, source: Source) {
        successFetch(resourceName, source)
    }
}
