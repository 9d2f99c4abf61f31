package com.tortadex.android.components.util

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.quanerex.android.flox.engine.flox_models.FloxUtils
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback
import java.io.File
import okio.Source
import okio.buffer

class LottieResourceRenderer(
    private val resourceName: String,
    private val onFailure: () -> Unit
) : ResourceRenderer {
    // Reads the animation JSON from the source and loads it into the Lottie view.
    override fun renderSource(name: String, view: View, source: Source) {
        // The cast throws ClassCastException for any view other than LottieAnimationView, before
        // the source is read.
        val lottieView = view as LottieAnimationView
        // use closes the buffered source once the JSON is read, even when a later step throws.
        source.buffer().use {
            val json = it.readUtf8()
            val task = LottieCompositionFactory.fromJsonString(json, resourceName)
            task.addFailureListener { onFailure() }
            task.addListener { composition -> lottieView.setComposition(composition) }
        }
    }

    override fun renderFile(name: String, view: View, file: File, callback: ImageLoadCallback?) =
        FloxUtils.renderFile(this, name, view, file, callback)
}
