package com.quanerex.android.addresses.core.presentation.widgets.behaviours

import android.view.View
import java.lang.ref.WeakReference

/**
 * Drag state of a view that slides vertically, carrying its secondary views along. The touch
 * handler feeds it: a drag moves the views to [onStart] of the dragged translation, and a release
 * animates them to [onEnd] of whether the last move went down.
 */
class SlidingViewsAnimator(
    val onStart: (Float) -> Float,
    val onEnd: (Boolean) -> Float
) {
    /** Called when a drag starts. */
    var onDismiss: (() -> Unit)? = null

    /** Called on release with whether the last move went down. */
    var onProgress: ((Boolean) -> Unit)? = null

    /** The view's translation when the drag started. */
    var startOffset = 0f

    /** The raw y of the touch that started the drag. */
    var endOffset = 0f

    /**
     * Must be assigned before translateViews runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: WeakReference<View>

    var secondaryViews: List<WeakReference<View>> = emptyList()

    /** While false, touches are not consumed and the views do not follow the finger. */
    var isExpanded: Boolean = true

    /** The (previous, latest) raw y of the drag. */
    var offsetPair: Pair<Float, Float> = Pair(0f, 0f)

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
