/*
 * Renders a MessageComponentData model as an AndesMessage view, inflated from a layout resource
 * into this FrameLayout. onBind maps the model's style enums onto the message's hierarchy, type
 * and dismissable flag, then fills in the title and body. It resolves the thumbnail either from a
 * local drawable name or by loading it as an image, and wires primary, secondary or link actions
 * plus click and dismiss events to the ActionTrigger. The message view is looked up lazily, so the
 * constructor's inflate runs before any binding touches it. The base-style, initial-state and
 * event hooks only call the ComponentRenderer defaults.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tortadex.android.charlie_toolkit.extension.getDrawableId
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.loadImageWithCallback
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.delta_components.model.component.MessageComponentData
import com.tortadex.delta_components.model.component.MessageComponentStyle
import com.tortadex.delta_components.model.component.MessageHierarchy
import com.tortadex.delta_components.model.component.MessageType
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.andesui.message.AndesMessage
import com.quanerex.android.andesui.message.hierarchy.AndesMessageHierarchy
import com.quanerex.android.andesui.message.type.AndesMessageType

@ComponentConfiguration(dataType = MessageComponentData::class, uiType = "message_component")
 class MessageComponentLayout : FrameLayout, ComponentRenderer<MessageComponentData> {

    /**
     * Resolved on first access, which happens only in onBind and applyStyle, after the constructor
     * has inflated the layout.
     */
    private val messageView: Lazy<AndesMessage> = lazyFindViewById(R.id.components_message)
    private val message by messageView

    /**
     * Looks up the drawable by resource id with no theme and hands it to the message; callers pass
     * only ids greater than zero.
     */
    private fun setupThumbnail(drawableId: Int) {
        val drawable = message.resources.getDrawable(drawableId, null)
        message.setupThumbnail(drawable)
    }

    override fun applyBasicStyle(componentView: View, model: ComponentStyleProtocol?) {
        super.applyBasicStyle(componentView, model)
    }

    override fun applyInitialState(componentView: View, model: ComponentState?) {
        super.applyInitialState(componentView, model)
    }

    /**
     * Steps run in this order: style, title and body, thumbnail, actions, then event listeners.
     * Optional fields that are null are skipped rather than cleared.
     */
    override fun onBind(id: String, data: MessageComponentData, triggerListener: ActionTrigger) {
        applyStyle(data.style)
        message.title = data.title
        message.body = data.body

        data.thumbnail?.let {
            // The thumbnail string is first tried as a drawable resource name. The code treats an
            // id of zero or below as not found and then loads the string as an image into the
            // thumbnail view.
            var drawableId = message.context.getDrawableId(it)
            if (drawableId <= 0) {
                // Inside the load callback the name is looked up again. If it now gives a positive
                // id, it goes through setupThumbnail; otherwise the thumbnail view is just shown.
                message.thumbnail.loadImageWithCallback(it) { _, _ ->
                    drawableId = message.context.getDrawableId(it)
                    if (drawableId > 0) {
                        setupThumbnail(drawableId)
                    } else {
                        message.thumbnail.show()
                    }
                }
            } else {
                setupThumbnail(drawableId)
            }
        }

        data.primaryActionText?.let {
            // The primary, secondary and link actions each get their own MessageClickListener with
            // the same model, trigger and id, told apart only by the trailing integer.
            message.setupPrimaryAction(it, MessageClickListener(data, triggerListener, id, 0))
        }

        data.secondaryActionText?.let {
            message.setupSecondaryAction(it, MessageClickListener(data, triggerListener, id, 1))
        }

        // The link action is only rendered when there is neither a primary nor a secondary action
        if (data.linkActionText != null && (data.primaryActionText == null && data.secondaryActionText == null)) {
            val linkActionText = data.linkActionText!!
            val linkClickListener = MessageClickListener(data, triggerListener, id, 2)
            // The link is set up only while the action-button row is GONE; otherwise nothing is
            // done with the link text.
            if (message.actionButtons.visibility == View.GONE) {
                // Two configuration objects are read: config supplies the body text size, and
                // spanConfig goes into the span.
                val config = message.configuration()
                val spanConfig = message.configuration()
                val linkText = SpannableString(linkActionText)
                // The span covers the whole text, from 0 to its length; with
                // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not covered.
                linkText.setSpan(
                    com.quanerex.android.andesui.message.a(spanConfig, message, linkClickListener),
                    0,
                    linkActionText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val linkAction: TextView = message.linkAction
                // Padding is cleared, and the size is set in raw pixels from the message's body
                // text size so that the link matches the body text.
                linkAction.setPadding(0, 0, 0, 0)
                linkAction.visibility = View.VISIBLE
                linkAction.typeface =
                    androidx.core.content.res.ResourcesCompat.getFont(linkAction.context, R.font.andes_font_regular)
                linkAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.bodyTextSize)
                linkAction.setOnClickListener(linkClickListener)
                linkAction.text = linkText
            }
        }

        // An ON_CLICK entry makes the whole message post that event when tapped. An
        // EVENT_DISMISSABLE_ON_CLICK entry is routed to the message's dismiss callback instead.
        data.postableEvents?.get("ON_CLICK")?.let {
            message.setOnClickListener(
                TriggerClickListener(
                    triggerListener,
                    id,
                    it,
                    3
                )
            )
        }

        data.postableEvents?.get("EVENT_DISMISSABLE_ON_CLICK")?.let {
            message.setupDismissableCallback(
                TriggerClickListener(
                    triggerListener,
                    id,
                    it,
                    4
                )
            )
        }

        applyStyle(data.style)
    }

    /**
     * A null style, or a hierarchy or type outside the listed values, falls back to QUIET and
     * NEUTRAL. Dismissable defaults to true when unset, so a message with no style can be
     * dismissed.
     */
    fun applyStyle(style: MessageComponentStyle?) {
        message.hierarchy = when (style?.hierarchy) {
            MessageHierarchy.LOUD -> AndesMessageHierarchy.LOUD
            else -> AndesMessageHierarchy.QUIET
        }
        message.type = when (style?.type) {
            MessageType.SUCCESS -> AndesMessageType.SUCCESS
            MessageType.WARNING -> AndesMessageType.WARNING
            MessageType.ERROR -> AndesMessageType.ERROR
            else -> AndesMessageType.NEUTRAL
        }
        message.dismissable = style?.dismissable ?: true
    }

    override fun getType(): Class<MessageComponentData> =
        MessageComponentData::class.java

    override fun onEventPosted(componentView: View, event: ComponentEvent, context: Map<String, Any>) {
        super.onEventPosted(componentView, event, context)
    }

    /**
     * Both shorter constructors chain to the three-argument one, so every construction path
     * inflates the layout and sets full width with content height.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.components_message, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }
}
