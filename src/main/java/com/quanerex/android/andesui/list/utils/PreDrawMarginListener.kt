package com.quanerex.android.andesui.list.utils

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * This `OnPreDrawListener` as being a private *INTERNAL* implementation, does not provide public APIs for any app
 * of this library to use it, its only purpose is to abstract the handling of a resource that in time of this class being created
 * is not in a valid state to modify. It receives an [AndesListViewHolder] that is used to get the View reference
 * *AT THE TIME OF onPreDraw* and set on it a margin thanks to the given [Int] function object [marginProvider]
 *
 * @param holder The `AndesListViewHolder` where the [view] to modify is stored as a property  of the holder.
 *
 * @param view The view to set margins on.
 *
 * @param marginProvider a function to provide a margin.
 */
class PreDrawMarginListener(
    private val holder: AndesListViewHolder,
    private val view: View,
    private val marginProvider: () -> Int
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removing itself first makes this run once per registration. It must have been added to
        // titleTextView's observer, or it stays registered.
        holder.titleTextView.viewTreeObserver.removeOnPreDrawListener(this)
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams

        // Only the top margin is set, and the other three are reset to 0. The top margin is 0
        // while groupTitle is not visible.
        layoutParams.setMargins(
            0,
            if (holder
                    .groupTitle
                    .visibility == View.VISIBLE
            ) marginProvider() else 0,
            0,
            0
        )

        // Reassigning the params makes the view request a new layout with the margin.
        view.layoutParams = layoutParams
        // Returning true lets the current frame draw.
        return true
    }

}
