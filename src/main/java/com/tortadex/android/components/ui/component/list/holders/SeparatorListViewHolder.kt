/*
 * Colors and sizes a full-width separator line. The background color is set only when the style
 * gives one; otherwise the view keeps its current color. The height comes from the style's size or
 * from a default dimension, and the width always matches the parent.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.SeparatorComponentData
import com.tortadex.driver.R

class SeparatorListViewHolder(val view: View) : ListViewHolder<SeparatorComponentData>(view) {

    override val dataClass: Class<SeparatorComponentData> get() = SeparatorComponentData::class.java

    private val separatorView = view.findViewById<View>(R.id.flux_components_separator)

    override fun onBind(id: String, data: SeparatorComponentData, eventListener: ActionTrigger, selected: Boolean) {

        data.style?.backgroundColor?.let {
            separatorView.setBackgroundColor(Color.parseColor(it))
        }

        // With a style size, the height is that dimension; otherwise it is
        // components_separator_height_default. Either way it is a float in pixels, truncated by
        // toInt below.
        val size: Float = data.style?.size?.run {
            view.context.resources.getDimension(
                n.l(data.style?.size)
            )
        } ?: view.context.resources.getDimension(R.dimen.components_separator_height_default)

        val layoutParams = separatorView.layoutParams
        layoutParams.height = size.toInt()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning the params makes the view request a layout with the new height.
        separatorView.layoutParams = layoutParams
    }
}
