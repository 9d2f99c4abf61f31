/*
 * Renders an action component as one button inside a frame that fills the width and wraps its
 * height. onBind casts the protocol and passes it to bind, which sets the button's text,
 * style-driven hierarchy, size and alignment, an optional icon and the enabled flag, plus a click
 * listener when the data posts an ON_CLICK event. applyInitialState and onEventPosted later change
 * visibility and enabled state on the same button rather than on the frame.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tortadex.android.charlie_toolkit.extension.getDrawableId
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.util.applyEnabled
import com.tortadex.android.components.util.applyVisibility
import com.tortadex.delta_components.model.component.ActionAlign
import com.tortadex.delta_components.model.component.ActionComponentData
import com.tortadex.delta_components.model.component.ActionIconOrientation
import com.tortadex.delta_components.model.component.ActionSize
import com.tortadex.delta_components.model.component.ActionType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ChangeEnableStatus
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.button.size.AndesButtonSize

@ComponentConfiguration(dataType = ActionComponentData::class, uiType = "action_component")
class ActionComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr), ComponentRenderer<ComponentDataProtocol> {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val actionButton: AndesButton by lazyFindViewById(R.id.flux_components_action_button)

    init {
        LayoutInflater.from(context).inflate(R.layout.components_component_action, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * When style is null, hierarchy, size and layout params keep what the inflated layout or an
     * earlier bind left. The icons are likewise untouched when actionIcon is null or its drawable
     * cannot be resolved.
     */
    fun bind(id: String, data: ActionComponentData, triggerListener: ActionTrigger) {
        actionButton.text = data.text
        data.style?.let {
            // Any type other than SECONDARY or TERTIARY maps to LOUD, and any size other than
            // SMALL or MEDIUM maps to LARGE.
            actionButton.hierarchy =
                when (it.type) {
                    ActionType.SECONDARY -> AndesButtonHierarchy.QUIET
                    ActionType.TERTIARY -> AndesButtonHierarchy.TRANSPARENT
                    else -> AndesButtonHierarchy.LOUD
                }
            actionButton.size =
                when (it.size) {
                    ActionSize.SMALL -> AndesButtonSize.SMALL
                    ActionSize.MEDIUM -> AndesButtonSize.MEDIUM
                    else -> AndesButtonSize.LARGE
                }
            // The button's existing params are changed in place, and the cast requires them to be
            // FrameLayout params. Left, right and center set a gravity with wrapped width, while
            // any other value stretches the button to full width and leaves gravity as it was.
            val align = it.align
            (actionButton.layoutParams as LayoutParams).apply {
                when (align) {
                    ActionAlign.LEFT -> {
                        this.gravity = Gravity.START
                        this.width = LayoutParams.WRAP_CONTENT
                    }
                    ActionAlign.RIGHT -> {
                        this.gravity = Gravity.END
                        this.width = LayoutParams.WRAP_CONTENT
                    }
                    ActionAlign.CENTER -> {
                        this.gravity = Gravity.CENTER
                        this.width = LayoutParams.WRAP_CONTENT
                    }
                    else -> this.width = LayoutParams.MATCH_PARENT
                }
            }
        }
        data.actionIcon?.let { actionIcon ->
            val iconDrawableRaw = context.getDrawableId(actionIcon.icon)
            // Only a positive resource id is turned into a drawable; zero or a negative id gives a
            // null icon, and neither icon slot is changed.
            val icon =
                if (iconDrawableRaw > 0) ContextCompat.getDrawable(context, iconDrawableRaw) else null
            if (icon != null) {
                // The xsmall spacing goes on the side facing the text: right padding for a left
                // icon and left padding for a right icon. Any orientation other than LEFT puts the
                // icon on the right.
                val marginIcon =
                    resources.getDimension(R.dimen.components_layout_spacing_xsmall).toInt()
                when (actionIcon.orientation) {
                    ActionIconOrientation.LEFT -> {
                        actionButton.leftIconComponent.setImageDrawable(icon)
                        actionButton.leftIconComponent.setPadding(0, 0, marginIcon, 0)
                    }
                    else -> {
                        actionButton.rightIconComponent.setImageDrawable(icon)
                        actionButton.rightIconComponent.setPadding(marginIcon, 0, 0, 0)
                    }
                }
            }
        }
        // This replaces whatever applyInitialState or a ChangeEnableStatus event set before, so
        // enabled state follows the data on each bind.
        actionButton.isEnabled = data.enable
        // A listener is installed only for a postable event under the literal key ON_CLICK;
        // otherwise the button keeps any listener it already had, including one from
        // setOnClickListener.
        data.postableEvents?.get("ON_CLICK")?.let { event ->
            actionButton.setOnClickListener(TriggerClickListener(triggerListener, id, event, 0))
        }
    }

    override fun applyData(
        id: String,
        view: View,
        map: Map<String, Any?>?,
        triggerListener: ActionTrigger
    ): ComponentDataProtocol? =
        super.applyData(id, view, map, triggerListener) as ActionComponentData

    override fun applyData(
        id: String,
        view: View,
        protocol: ComponentDataProtocol?,
        triggerListener: ActionTrigger
    ) = super.applyData(id, view, protocol, triggerListener)

    override fun applyBasicStyle(view: View, protocol: ComponentStyleProtocol?) =
        super.applyBasicStyle(view, protocol)

    /**
     * A null state, or a null visibility or enable inside it, leaves the button untouched; each
     * present value is applied on its own.
     */
    override fun applyInitialState(view: View, state: ComponentState?) {
        state?.visibility?.let { visibility ->
            actionButton.applyVisibility(visibility)
        }
        state?.enable?.let { enabled ->
            actionButton.applyEnabled(enabled)
        }
    }

    /**
     * ChangeEnableStatus is handled here and never reaches super, while every other event goes to
     * super with the map dropped.
     */
    override fun onEventPosted(view: View, event: ComponentEvent?, map: Map<String, Any?>?) {
        if (event is ChangeEnableStatus) {
            actionButton.isEnabled = event.isEnable
        } else {
            super.onEventPosted(view, event, null)
        }
    }

    override fun getType(): Class<ActionComponentData> = ActionComponentData::class.java

    override fun onBind(
        id: String,
        protocol: ComponentDataProtocol?,
        triggerListener: ActionTrigger
    ) {
        // The cast throws for a null protocol or another data type, so binding requires data of
        // the type getType reports.
        bind(id, protocol as ActionComponentData, triggerListener)
    }

    /**
     * The listener is set on the button, not on the frame. A later bind that finds an ON_CLICK
     * event replaces it, because a view holds a single click listener.
     */
    fun setOnClickListener(onClickListener: (view: View) -> Unit) {
        actionButton.setOnClickListener(onClickListener)
    }
}
