/*
 * Binds one ParagraphRowData item to a row view made of a text with an optional icon on each side.
 * The child views are looked up once per holder. Each onBind then applies the text and any style,
 * and shows and loads or hides each icon. It also attaches click listeners that send the item's id
 * and the matching postable event to the shared ActionTrigger. Postable events are read by the
 * keys ON_RIGHT_ICON_CLICK, ON_LEFT_ICON_CLICK and ON_CLICK.
 */
package com.tortadex.scan.model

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
import com.tortadex.android.components.ui.component.TriggerClickListener
import com.tortadex.android.components.ui.component.list.holders.ListViewHolder
import com.tortadex.android.components.util.toGravityFlag
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.list.ParagraphRowData
import com.tortadex.driver.R

/**
 * A ViewHolder used for binding [ParagraphRowData] items and dispatching click events.
 */
class ParagraphViewHolder(view: View) : ListViewHolder<ParagraphRowData>(view) {

    /**
     * Kept so the whole-row listener can be attached or cleared apart from the icon listeners.
     */
    private val rootView: View = view
    /**
     * Looked up once when the holder is built. If the layout lacks one of these IDs, findViewById
     * returns null and assigning it to these non-null properties throws.
     */
    private val textView: TextView = view.findViewById(R.id.flex_scan_paragraph_row_text)
    private val rightIconView: ImageView = view.findViewById(R.id.flex_scan_paragraph_row_rigth_icon)
    private val leftIconView: ImageView = view.findViewById(R.id.flex_scan_paragraph_row_left_icon)


    /**
     * Sets the [textView] text and style, shows or hides the icons and wires the postable
     * click events of the icons and of the whole row to [eventListener].
     *
     * @see [ListViewHolder.onBind]
     */
    override fun onBind(
        id: String,
        data: ParagraphRowData,
        eventListener: ActionTrigger,
        areAllHoldersSelectable: Boolean
    ) {
        data.also {
            textView.setStyledText(it.text)

            it.style?.apply {
                textView.gravity = this.gravity.toGravityFlag()
                // Blank colors are skipped and leave the current text color. A value such as
                // "#FF0000" goes to Color.parseColor, which throws on a string it cannot read.
                this.color?.takeIf { color -> color.isNotBlank() }?.also { color ->
                    textView.setTextColor(Color.parseColor(color))
                }
                setTextSizeStyle(textView, this.size)
                setFontFamily(textView, this.fontFamily)
            }

            // With a null rightIcon the safe call yields null and the elvis branch hides the view.
            // With an icon present, apply returns it, so the view is shown and loaded and the
            // elvis branch is skipped.
            it.rightIcon?.apply {
                rightIconView.show()
                rightIconView.loadImage(this)
                (it.postableEvents?.get("ON_RIGHT_ICON_CLICK"))?.also { event ->
                    rightIconView.setOnClickListener(
                        TriggerClickListener(
                            eventListener,
                            id,
                            event,
                            17
                        )
                    )
                }
            } ?: rightIconView.hide()

            // Follows the same show, load or hide rule as the right icon, using the left icon view
            // and ON_LEFT_ICON_CLICK.
            it.leftIcon?.apply {
                leftIconView.show()
                leftIconView.loadImage(this)
                (it.postableEvents?.get("ON_LEFT_ICON_CLICK"))?.also { event ->
                    leftIconView.setOnClickListener(
                        TriggerClickListener(
                            eventListener,
                            id,
                            event,
                            18
                        )
                    )
                }
            } ?: leftIconView.hide()


            (it.postableEvents?.get("ON_CLICK"))?.also { event ->
                rootView.setOnClickListener(
                    TriggerClickListener(
                        eventListener,
                        id,
                        event,
                        19
                    )
                )
            } ?: rootView.apply {
                // Without ON_CLICK the row takes no taps, as before any bind, so they reach the list.
                setOnClickListener(null)
                // On Android, setting even a null listener marks the view clickable, so
                // clickability must be turned off afterwards.
                isClickable = false
            }


        }
    }

    /**
     * The [ParagraphRowData] class.
     */
    override val dataClass = ParagraphRowData::class.java

}
