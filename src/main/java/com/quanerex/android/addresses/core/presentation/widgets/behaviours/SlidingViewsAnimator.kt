package com.quanerex.android.addresses.core.presentation.widgets.behaviours

import android.view.View
import android.view.ViewPropertyAnimator
import java.lang.ref.WeakReference

class SlidingViewsAnimator(
    val onStart: (Float) -> Unit,
    val onEnd: (Float) -> Unit
) {
    var onDismiss: (() -> Unit)? = null
    var onProgress: ((Float) -> Unit)? = null
    var startOffset = 0f
    var endOffset = 0f
    /**
     * Both lateinit references must be assigned before translateViews runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: WeakReference<View>
    lateinit var secondaryViews: ArrayList<WeakReference<View>>

    private var isExpanded: Boolean = true
    private var offsetPair: Pair<Float, Float> = Pair(0f, 0f)

    fun translateViews(offset: Float) {
        view.animateTranslationY(offset)
        secondaryViews.forEach { it.animateTranslationY(offset) }
    }

    /**
     * Views that were already collected are skipped silently. translationY animates to the
     * absolute offset, not by a delta.
     */
    private fun WeakReference<View>.animateTranslationY(offset: Float) = get()?.let {
            it.animate()?.translationY(offset)?.start()
        }
}
