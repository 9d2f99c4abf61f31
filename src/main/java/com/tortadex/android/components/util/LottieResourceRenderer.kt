package com.tortadex.android.components.util

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.j
import com.google.firebase.ml.modeldownloader.internal.p
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import okio.Source
import okio.r

class LottieResourceRenderer(
    private val resourceName: String,
    private val onFailure: () -> Unit
) : ResourceRenderer {
    // Reads the animation JSON from the source and loads it into the Lottie view.
    override fun renderSource(name: String, view: View, source: Source) {
        // The cast throws ClassCastException for any view other than LottieAnimationView, before
        // the source is read.
        val lottieView = view as LottieAnimationView
        // use closes what p.e returns once the JSON is read, even when a later step throws.
        p.e(source).use {
            val json = (it as r).c()
            val task = LottieCompositionFactory.a(resourceName, com.airbnb.lottie.e(json, resourceName))
            task.a { onFailure() }
            task.b(j(onFailure, lottieView, 2))
        }
    }
}
