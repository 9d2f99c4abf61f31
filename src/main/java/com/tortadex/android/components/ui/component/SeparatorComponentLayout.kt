/*
 * Renders a horizontal separator line. The constructor inflates it at full width and content
 * height. onBind then reads SeparatorComponentData to set the line's height, its optional
 * background color and full width, and finally applies the shared basic style to the whole
 * component.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.delta_components.model.component.SeparatorComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R

@ComponentConfiguration(
    dataType = SeparatorComponentData::class,
    uiType = "separator_component"
)
class SeparatorComponentLayout(context: Context) : ConstraintLayout(context), ComponentRenderer<ComponentDataProtocol> {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_row_separator, this)
        // The component fills the parent's width and takes only the height its content needs.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private val separatorViewLazy = lazyFindViewById<View>(R.id.flux_components_separator)
    val separatorView: View
        get() = separatorViewLazy.value

    //region ComponentProvider

    override fun applyData(
        id: String,
        view: View,
        args: Map<String, Any?>,
        triggerListener: ActionTrigger?
    ): ComponentDataProtocol {
        // Delegates unchanged to the ComponentRenderer default.
        return super.applyData(id, view, args, triggerListener)
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        data as SeparatorComponentData

        // With a style size, the height is read through resources.getDimension(n.l(size)); without
        // one, it comes from components_separator_height_default. getDimension returns pixels as a
        // float, and toInt() truncates it, so 1.75 px becomes 1.
        val height = (data.style?.size?.let {
            resources.getDimension(n.l(it))
        } ?: resources.getDimension(R.dimen.components_separator_height_default)).toInt()

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Without a
        // color, the background from the inflated layout stays.
        data.style?.backgroundColor?.let { separatorView.setBackgroundColor(Color.parseColor(it)) }

        // The params object from the inflated layout is edited and then reassigned, because the
        // assignment is what makes the view lay out again with the new size.
        val layoutParams = separatorView.layoutParams
        layoutParams.height = height
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        separatorView.layoutParams = layoutParams

        // Runs last, so the basic style is applied on top of the sizes set above.
        super.applyBasicStyle(this, data.style)
    }

    override fun onEventPosted(
        view: View,
        event: ComponentEvent?,
        args: Map<String, Any?>?
    ) {
        // Only forwards to the default handling, with args dropped.
        super.onEventPosted(view, event, null)
    }

    override fun getType() = SeparatorComponentData::class.java

    //endregion
}
