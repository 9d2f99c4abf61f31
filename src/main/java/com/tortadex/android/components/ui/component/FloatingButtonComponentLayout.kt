/*
 * Hosts an AndesFloatingActionButton and configures it from FloatingButtonComponentData. The
 * generic onBind casts the data and forwards it to the typed overload. That overload sets the
 * size, starts the button collapsed, applies colors for the SECONDARY style, loads the icon, wires
 * ON_CLICK to the trigger, and expands the button when it has text. After binding, onEventPosted
 * can switch between collapsed and expanded in response to NotifyChangeBehaviour and
 * NotifyChangeBehaviourExtras events, touching the button only when the state actually changes.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.loadImage
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.FloatingButtonComponentData
import com.tortadex.delta_components.model.component.FloatingButtonComponentData.NotifyChangeBehaviour
import com.tortadex.delta_components.model.component.FloatingButtonComponentData.NotifyChangeBehaviourExtras
import com.tortadex.delta_components.model.component.FloatingButtonSize
import com.tortadex.delta_components.model.component.FloatingButtonType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.floatingactionbutton.AndesFloatingActionButton
import com.quanerex.android.andesui.floatingactionbutton.behavior.AndesFloatingActionButtonBehavior
import com.quanerex.android.andesui.floatingactionbutton.color.AndesCustomButtonColor
import com.quanerex.android.andesui.floatingactionbutton.size.AndesFloatingActionButtonSize

/**
 *  Layout FloatingButtonComponent
 *
 *
 * Layout for configuring the AndesFloatingActionButton.
 *
 * @see FloatingButtonComponentData
 */
@ComponentConfiguration(
    uiType = "floating_button_component",
    dataType = FloatingButtonComponentData::class
)
class FloatingButtonComponentLayout : ConstraintLayout, ComponentRenderer<ComponentDataProtocol> {

    private val actionButtonView: Lazy<AndesFloatingActionButton> =
        lazyFindViewById(R.id.flux_components_floating_action_button)
    /**
     * Public accessor; the first read triggers the lazy lookup, which needs the layout inflated in
     * the constructor.
     */
    val actionButton: AndesFloatingActionButton
        get() = actionButtonView.value

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.components_floating_button, this)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Turning off clipping lets the button draw outside the bounds and padding of this
        // wrap-content container.
        clipToPadding = false
        clipChildren = false
        setLayoutParams(layoutParams)
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Data that is not FloatingButtonComponentData throws a ClassCastException here.
        onBind(id, data as FloatingButtonComponentData, triggerListener)
    }

    fun onBind(
        id: String,
        data: FloatingButtonComponentData,
        triggerListener: ActionTrigger
    ) {

        // Drops any background set on this container by the inflated layout or by a previous bind.
        background = null

        // Only SMALL maps to the small size; any other value, null included, gives LARGE.
        actionButton.setSize(
            when (data.size) {
                FloatingButtonSize.SMALL -> AndesFloatingActionButtonSize.SMALL
                else -> AndesFloatingActionButtonSize.LARGE
            }
        )
        // Collapsed is the starting state; the text block below switches to expanded when a label
        // is present.
        actionButton.setBehavior(AndesFloatingActionButtonBehavior.COLLAPSED)


        // SECONDARY replaces the button colors with white for the image and the same blue for both
        // backgrounds; any other type, or a null style, keeps the current colors.
        data.style?.let { style ->
            when (style.buttonType) {
                FloatingButtonType.SECONDARY -> {
                    val primaryImageColor = AndesColor(R.color.andes_white)
                    val primaryBgColor = AndesColor(R.color.andes_blue_ml_500)

                    val secondaryBgColor = AndesColor(R.color.andes_blue_ml_500)

                    val floatingButtonColor = AndesCustomButtonColor(
                        primaryImageColor, secondaryBgColor, primaryBgColor
                    )

                    actionButton.setColor(floatingButtonColor)
                }

                else -> {}
            }


        }

        // The icon is loaded directly into the inner ImageView with id andes_icon rather than
        // through the button's own API.
        data.icon?.let { icon ->
            actionButton.findViewById<ImageView>(R.id.andes_icon).loadImage(icon)
        }

        // The click listener is set on this layout, not on the inner button, and is installed only
        // when an ON_CLICK event id is present.
        data.postableEvents?.get("ON_CLICK")?.let { eventId ->
            isClickable = true
            setOnClickListener(TriggerClickListener(triggerListener, id, eventId, 1))
        }

        data.text?.let {
            actionButton.setText(it)
            actionButton.setBehavior(AndesFloatingActionButtonBehavior.EXPANDED)
            data.postableEvents?.get("ON_SCROLL")?.let {
                actionButton.onScrollChangeListener
            }
        }

    }

    override fun onEventPosted(view: View, event: ComponentEvent?, viewHolder: Map<String, Any?>?) {
        super.onEventPosted(view, event, viewHolder)
        if (event is NotifyChangeBehaviour){
            // collapse true gives COLLAPSED and false gives EXPANDED.
            val behaviour = if (event.collapse)  AndesFloatingActionButtonBehavior.COLLAPSED else AndesFloatingActionButtonBehavior.EXPANDED

            if (behaviour != actionButton.behavior){
                actionButton.setBehavior(behaviour)}

        }else if(event is NotifyChangeBehaviourExtras){
            var behaviour : AndesFloatingActionButtonBehavior? = null
            // Looks up the value stored under extraKey in the view holder; a null map makes the
            // value compared below null.
            val extra = viewHolder?.get(event.extraKey)

            // The collapsing key is tested first, so if both keys equal the value, the button
            // collapses. Matching neither key leaves behaviour null, and nothing changes.
            if(event.collapsingKey == extra){
                behaviour = AndesFloatingActionButtonBehavior.COLLAPSED
            }else if(event.expandingKey == extra){
                behaviour = AndesFloatingActionButtonBehavior.EXPANDED
            }

            if(behaviour != null && behaviour != actionButton.behavior){
                actionButton.setBehavior(behaviour)
            }
        }
    }


    override fun getType(): Class<FloatingButtonComponentData> {
        return FloatingButtonComponentData::class.java
    }

}
