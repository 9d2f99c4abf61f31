/*
 * Renders a paragraph with a checkbox as a server-driven component. On bind, it fills the text,
 * applies spacing and an optional background from the data, and wires taps on the text and the
 * checkbox to named entries in the data's postableEvents map. Text taps post only the shared click
 * event. Checkbox taps go through DispatchClickListener, which also reads the checkbox status. The
 * companion runs that same checkbox dispatch without a real click.
 */
package com.tortadex.android.login.ui

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.util.applyText
import com.tortadex.driver.R
import com.tortadex.login.model.component.CheckParagraphWithLinksComponentData
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus

/**
 * Pairs the ui type string with CheckParagraphWithLinksComponentData, the same class getType
 * returns.
 */
@ComponentConfiguration(
    uiType = "check_paragraph_with_links",
    dataType = CheckParagraphWithLinksComponentData::class
)
class CheckParagraphWithLinksComponentLayout(context: Context) : ConstraintLayout(context),
    ComponentRenderer<CheckParagraphWithLinksComponentData> {
    /**
     * Lookups are lazy because these views exist only once init has inflated the layout into this
     * view.
     */
    private val text: TextView by lazyFindViewById(R.id.login_TyC_text)
    private val checkbox: AndesCheckbox by lazyFindViewById(R.id.login_TyC_checkbox)

    init {
        // Passing this as root attaches the inflated children here, so the ids above resolve
        // against this layout.
        LayoutInflater.from(context).inflate(R.layout.login_check_paragraph_with_link_view, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBind(
        id: String,
        data: CheckParagraphWithLinksComponentData,
        triggerListener: ActionTrigger
    ) {
        // Without this movement method, link spans in the paragraph would render but not respond
        // to taps.
        text.movementMethod = LinkMovementMethod.getInstance()
        text.applyText(data.text)
        val textStyle = data.text.style
        n.c(text, textStyle.spacing)
        // Component spacing and background are applied only when componentStyle is present, and a
        // null backgroundColor leaves the background unchanged. Color.parseColor accepts forms
        // such as "#RRGGBB".
        data.componentStyle?.let {
            n.c(this, it.spacing)
            it.backgroundColor?.let { color ->
                setBackgroundColor(Color.parseColor(color))
            }
        }

        // A text tap posts only the shared click event. It does not change the checkbox or post
        // the selected or unselected event, and it posts nothing when postableEvents or the key is
        // missing.
        text.setOnClickListener {
            data.postableEvents?.get("checkbox_and_text_click_event")?.let { event ->
                AppHelpers.postEvent(id, event, null, triggerListener)
            }
        }

        // The listener keeps this bind's data, id and trigger listener, but it reads the checkbox
        // status only when a click is handled.
        checkbox.setupCallback(DispatchClickListener(data, this, triggerListener, id))
    }

    override fun getType(): Class<CheckParagraphWithLinksComponentData> =
        CheckParagraphWithLinksComponentData::class.java

    // Posts the shared click event, then the event matching the checkbox's current status.
    private class DispatchClickListener(
        val data: CheckParagraphWithLinksComponentData,
        val layout: CheckParagraphWithLinksComponentLayout,
        val triggerListener: ActionTrigger,
        val id: String
    ) : View.OnClickListener {

        /**
         * The view argument is never read, which lets dispatchCheckboxEvent pass null.
         */
        override fun onClick(view: View?) {

            data.postableEvents?.get("checkbox_and_text_click_event")?.let { event ->
                AppHelpers.postEvent(
                    id,
                    event,
                    null,
                    triggerListener
                )
            }

            // For example, with status SELECTED and all three keys present, it posts
            // checkbox_and_text_click_event and then checkbox_selected_event. Any other status
            // takes the unselected branch.
            if (layout.checkbox.status == AndesCheckboxStatus.SELECTED) {
                data.postableEvents?.get("checkbox_selected_event")?.let { event ->
                    AppHelpers.postEvent(
                        id,
                        event,
                        null,
                        triggerListener
                    )
                }
            } else {
                data.postableEvents?.get("checkbox_unselected_event")?.let { event ->
                    AppHelpers.postEvent(
                        id,
                        event,
                        null,
                        triggerListener
                    )
                }
            }
        }
    }

    /**
     * Each dispatchCheckboxEvent call builds a fresh listener, so nothing is kept between calls.
     */
    companion object {
        val defaultValue = 0

        /** Posts the events of a tap on the layout's checkbox (the shared components' click listener calls it). */
        @JvmStatic
        fun dispatchCheckboxEvent(
            data: CheckParagraphWithLinksComponentData,
            layout: CheckParagraphWithLinksComponentLayout,
            triggerListener: ActionTrigger,
            id: String
        ) = DispatchClickListener(data, layout, triggerListener, id).onClick(null)
    }
}
