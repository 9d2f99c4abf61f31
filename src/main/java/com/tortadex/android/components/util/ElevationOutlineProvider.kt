/*
 * Supplies the outline Android uses to cast an elevated view's shadow. The shape depends only on
 * the integer style given at construction, and getOutline rebuilds it from the view's current size
 * on each call.
 */
package com.tortadex.android.components.util

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import com.tortadex.driver.R

// Styles 0-3 push the outline top down by the elevation size; the others use a 6dp rounded outline.
class ElevationOutlineProvider(private val outlineStyle: Int) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        when (outlineStyle) {
            3 -> view?.context?.resources?.getDimension(R.dimen.components_elevation_outline_xlarge)
                ?.let {
                    // The dimension is truncated to whole pixels, so 4.5 becomes 4, and the rect
                    // runs from that y down to the bottom. The shadow therefore starts below the
                    // top edge; a null view skips the call.
                    outline?.setRect(0, it.toInt() - 0, view.width, view.height)
                }
            0 -> view?.context?.resources?.getDimension(R.dimen.components_elevation_outline_large)
                ?.let {
                    outline?.setRect(0, it.toInt() - 0, view.width, view.height)
                }
            1 -> view?.context?.resources?.getDimension(R.dimen.components_elevation_outline_medium)
                ?.let {
                    outline?.setRect(0, it.toInt() - 0, view.width, view.height)
                }
            // Style 4 keeps the rounded rect inside the view bounds; view!! and outline!! throw if
            // either is null.
            4 -> {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    view!!.context.resources.displayMetrics
                ).let {
                    outline!!.setRoundRect(0, 0, view.width, view.height, it)
                }
            }
            2 -> {
                view?.context?.resources?.getDimension(R.dimen.components_elevation_outline_small)
                    ?.let {
                        outline?.setRect(0, it.toInt() - 0, view.width, view.height)
                    }
            }
            else -> {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    view!!.context.resources.displayMetrics
                ).let {
                    // The bottom extends one radius past the view (12px at density 2), which
                    // pushes the lower rounded corners outside the bounds.
                    outline!!.setRoundRect(0, 0, view.width, view.height + it.toInt(), it)
                }
            }
        }
    }
}
