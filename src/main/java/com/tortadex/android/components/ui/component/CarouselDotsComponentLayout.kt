/*
 * Draws a row of small dots, one per position, with one dot shown in the selected color. onBind
 * stores the style, adds quantity dots to dotContainer and highlights the dot at initialFocused;
 * SelectDotsPositionEvent later moves the highlight by restyling two dots. dotViews, which events
 * index into, is emptied on detach and refilled from the container's children on attach, so events
 * only find dots while the view is attached.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.setMargins
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.util.toPixels
import com.tortadex.delta_components.model.component.CarouselDotsComponentData
import com.tortadex.delta_components.model.component.CarouselDotsComponentStyle
import com.tortadex.delta_components.model.component.SelectDotsPositionEvent
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R

@ComponentConfiguration(dataType = CarouselDotsComponentData::class, uiType = "carousel_dots_component")
class CarouselDotsComponentLayout : ConstraintLayout, ComponentRenderer<ComponentDataProtocol> {
    constructor(
        context: Context
    ) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.components_carousel_dots_component, this)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Style is assigned only in onBind, so calling styleDot before the first bind throws because
     * the lateinit is still uninitialized.
     */
    private lateinit var style: CarouselDotsComponentStyle
    private val dotContainer: LinearLayout by lazyFindViewById(R.id.carousel_dots_container)

    private val dotViews: MutableList<View> = mutableListOf()

    /**
     * This is the index into dotViews of the highlighted dot. It can point past the list, in which
     * case no dot is highlighted.
     */
    private var selectedIndex: Int = 0

    /**
     * Each call builds a fresh PaintDrawable from selectedColor or color, and Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    private fun styleDot(view: View, selected: Boolean) {
        val dotBackground =
            PaintDrawable(
                if (selected)
                    Color.parseColor(style.selectedColor)
                else
                    Color.parseColor(style.color)
            )
        dotBackground.setCornerRadius(10f)
        view.background = dotBackground
    }

    override fun applyData(
        id: String,
        view: View,
        map: Map<String, Any?>?,
        triggerListener: ActionTrigger
    ): ComponentDataProtocol? =
        (super.applyData(id, view, map, triggerListener) as CarouselDotsComponentData)

    override fun onBind(id: String, protocol: ComponentDataProtocol?, triggerListener: ActionTrigger) {
        with((protocol as CarouselDotsComponentData)) {
            // The layout's own style, taken from the data
            this@CarouselDotsComponentLayout.style = style
            // Example: quantity 3 and initialFocused 1 give dots 0 and 2 in color and dot 1 in
            // selectedColor. An initialFocused outside 0 until quantity highlights no dot, and a
            // quantity of zero or less adds no dots.
            selectedIndex = initialFocused

            for (i in 0 until quantity) {
                val selected = i == selectedIndex
                val dot = View(context).apply {
                    this.id = View.generateViewId()
                    // Each dot is sized 8 in both directions, converted with toPixels, and gets a
                    // generated id.
                    layoutParams = LinearLayout.LayoutParams(
                        8.toPixels(context),
                        8.toPixels(context)
                    )
                    setMargins(
                        4.toPixels(context),
                        4.toPixels(context),
                        10
                    )
                    styleDot(this, selected)
                }
                dotViews.add(dot)
                dotContainer.addView(dot)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The list of dots is rebuilt from the dots still shown in dotContainer.
        dotViews.clear()
        // Children are taken in child order, and the clear above stops a dot from being listed
        // twice after a detach and reattach.
        for (i in 0 until dotContainer.childCount) {
            dotViews.add(dotContainer.getChildAt(i))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While detached the list is empty, so position events are ignored until the next attach.
        dotViews.clear()
    }

    override fun onEventPosted(view: View, event: ComponentEvent?, map: Map<String, Any?>?) {
        super.onEventPosted(view, event, null)
        if (event is SelectDotsPositionEvent) {
            // The event's own position string wins. The map's position entry is parsed only when
            // that string is null or not an integer, and if neither gives an integer the event is
            // dropped.
            val index =
                event.position?.toIntOrNull() ?: map?.get("position")?.toString()?.toIntOrNull()
                    ?: return

            // Example: with dot 0 highlighted, position "2" styles dot 2 as selected, restyles dot
            // 0 as unselected and stores 2. An index with no dot, such as 5 when there are 3 dots,
            // returns before anything changes.
            val newDot = dotViews.getOrNull(index) ?: return
            styleDot(newDot, true)
            dotViews.getOrNull(selectedIndex)?.let { styleDot(it, false) }
            selectedIndex = index
        }
    }

    override fun getType() = CarouselDotsComponentData::class.java

    override fun applyData(
        id: String,
        view: View,
        protocol: ComponentDataProtocol?,
        triggerListener: ActionTrigger
    ) =
        super.applyData(id, view, protocol, triggerListener)

    override fun applyBasicStyle(view: View, protocol: ComponentStyleProtocol?) =
        super.applyBasicStyle(view, protocol)

    override fun applyInitialState(view: View, state: ComponentState?) =
        super.applyInitialState(view, state)
}
