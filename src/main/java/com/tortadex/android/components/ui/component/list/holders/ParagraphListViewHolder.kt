/*
 * Binds a paragraph row from ParagraphRowData: styled text, optional left and right icons, a
 * selection marker and click handling. onBind sets the text and applies the optional style. For
 * each icon it either shows and loads the image or hides the view. It then wires clicks to the
 * postableEvents keys ON_RIGHT_ICON_CLICK, ON_LEFT_ICON_CLICK and ON_CLICK, each sent through the
 * ActionTrigger as an EventTrigger carrying the row id. A holder is rebound to different rows, so
 * every listener is cleared before it may be set again. The companion functions build the same
 * EventTrigger shapes as those listeners.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.loadImage
import com.tortadex.android.charlie_toolkit.extension.setStyledText
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.util.toGravityFlag
import com.tortadex.delta_components.model.component.ParagraphComponentStyle
import com.tortadex.delta_components.model.component.list.ParagraphRowData
import com.tortadex.driver.R

class ParagraphListViewHolder(
    val view: View
) : ListViewHolder<ParagraphRowData>(view) {

    private val text = view.findViewById<TextView>(R.id.flux_components_row_paragraph_text)
    private val selectView = view.findViewById<View>(R.id.flux_components_row_paragraph_selection)
    private val rightIcon: ImageView = view.findViewById(R.id.flux_components_row_paragraph_rigth_icon)
    private val leftIcon: ImageView = view.findViewById(R.id.flux_components_row_paragraph_left_icon)

    override val dataClass: Class<ParagraphRowData> get() = ParagraphRowData::class.java

    /**
     * Gravity goes through toGravityFlag, while size and font family are always passed on. The
     * color is parsed only when it is non-blank; otherwise the text keeps the color it already
     * had, which may come from an earlier bind.
     */
    private fun applyStyle(style: ParagraphComponentStyle) {
        text.gravity = style.gravity.toGravityFlag()
        if (!style.color.isNullOrBlank()) text.setTextColor(Color.parseColor(style.color))
        setTextSizeStyle(text, style.size)
        setFontFamily(text, style.fontFamily)
    }

    override fun onBind(id: String, data: ParagraphRowData, eventListener: ActionTrigger, selected: Boolean) {
        text.setStyledText(data.text)
        // With no style, none of the text's gravity, color, size or font is touched.
        data.style?.let { applyStyle(it) }

        if (data.rightIcon != null) {
            rightIcon.show()
            rightIcon.loadImage(data.rightIcon!!)

            // Clearing first stops a recycled holder from keeping an earlier row's icon handler
            // when this row has no ON_RIGHT_ICON_CLICK event.
            rightIcon.setOnClickListener(null)
            // Inside this let, data is the event id string. The extras repeat the row id under
            // "item_id", so row "r1" posts EventTrigger("r1", eventId, {"item_id": "r1"}).
            data.postableEvents?.get("ON_RIGHT_ICON_CLICK")?.let { data ->
                rightIcon.setOnClickListener {
                    eventListener.trigger(EventTrigger(id, data, mapOf(
                        "item_id" to id
                    )))
                }
            }
        } else rightIcon.hide()

        if (data.leftIcon != null) {
            leftIcon.show()
            leftIcon.loadImage(data.leftIcon!!)

            // Same clearing as the right icon, so a row without ON_LEFT_ICON_CLICK leaves the left
            // icon with no handler.
            leftIcon.setOnClickListener(null)
            data.postableEvents?.get("ON_LEFT_ICON_CLICK")?.let { data ->
                leftIcon.setOnClickListener {
                    eventListener.trigger(EventTrigger(id, data, mapOf(
                        "item_id" to id
                    )))
                }
            }
        } else leftIcon.hide()

        // The marker shows only when the row is both selected and selectable; a selected row that
        // is not selectable hides it.
        if(selected && data.selectable) selectView.show()
        else selectView.hide()

        // The row-wide listener is cleared for the same recycling reason; unlike the icon taps, a
        // row tap posts null extras.
        view.setOnClickListener(null)
        data.postableEvents?.get("ON_CLICK")?.let { eventId ->
            view.setOnClickListener {
                eventListener.trigger(
                    EventTrigger(id, eventId, null)
                )
            }
        }
    }

    companion object {
        /** An icon tap posts its event with an "item_id" extra holding the row id. */
        @JvmStatic
        fun dispatchLeftIconClick(listener: ActionTrigger, itemId: String, eventId: String, view: View) {
            listener.trigger(EventTrigger(itemId, eventId, mapOf("item_id" to itemId)))
        }

        @JvmStatic
        fun dispatchRightIconClick(listener: ActionTrigger, itemId: String, eventId: String, view: View) {
            // Builds the same EventTrigger as the left-icon variant, with the row id repeated
            // under "item_id".
            listener.trigger(EventTrigger(itemId, eventId, mapOf("item_id" to itemId)))
        }

        /** A tap on the row itself posts no extras. */
        @JvmStatic
        fun dispatchOnClick(listener: ActionTrigger, itemId: String, eventId: String, view: View) {
            listener.trigger(EventTrigger(itemId, eventId, null))
        }
    }
}
