/*
 * Binds a radio button row: a padded title, the radio button's state, an optional separator, and
 * click events. onBind stores whether the row is selected and sets the button's status from that.
 * It also resets the button's type to IDLE, so any type set by an earlier onStatus is dropped on
 * rebind. onStatus then changes only the type, reading the stored selection to keep a selected row
 * out of ERROR. The radio button callback and a tap on the whole row post the same event with no
 * extras.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.android.charlie_toolkit.extension.setMargins
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.util.applyText
import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.SpacingValues
import com.tortadex.delta_components.model.component.list.RadioButtonRowComponentData
import com.tortadex.driver.R
import com.quanerex.android.andesui.radiobutton.AndesRadioButton
import com.quanerex.android.andesui.radiobutton.status.AndesRadioButtonStatus
import com.quanerex.android.andesui.radiobutton.type.AndesRadioButtonType

class RadioButtonRowViewHolder(
    private val view: View
) : ListViewHolder<RadioButtonRowComponentData>(view) {

    override val dataClass: Class<RadioButtonRowComponentData> get() = RadioButtonRowComponentData::class.java

    private val title = view.findViewById<TextView>(R.id.component_radio_button_title)
    private val separator = view.findViewById<View>(R.id.component_radio_button_separator)
    private val radioButton = view.findViewById<AndesRadioButton>(R.id.component_radio_button)

    /**
     * Holds the selected flag from the latest onBind; it is false before the first bind and is
     * read by onStatus.
     */
    private var selectedItem: Boolean = false

    override fun onBind(id: String, data: RadioButtonRowComponentData, eventListener: ActionTrigger, selected: Boolean) {
        title.applyText(data.text)
        applyPaddingStyle(title, data.text.style.spacing)

        applyPaddingStyle(radioButton, data.radioButtonSpacing)

        selectedItem = selected

        // Both branches reset the type to IDLE; only the status differs with selection.
        if (selected) {
            radioButton.status = AndesRadioButtonStatus.SELECTED
            radioButton.type = AndesRadioButtonType.IDLE
        } else {
            radioButton.status = AndesRadioButtonStatus.UNSELECTED
            radioButton.type = AndesRadioButtonType.IDLE
        }

        // The separator is styled only when the data has one; without it, the separator is
        // hidden.
        separator.visibility = View.GONE
        // Color comes from the separator's color and margins from style.spacing. Height is changed
        // only when style.size is present, and width is then forced to match the parent.
        data.separator?.apply {
            separator.visibility = View.VISIBLE
            separator.setBackgroundColor(Color.parseColor(color))
            applyMarginStyle(separator, style.spacing)
            // With no size, the height stays whatever the current layout params already hold.
            style.size?.let { spacing ->
                val layoutParams = separator.layoutParams
                layoutParams.height = separator.resources.getDimension(n.l(spacing)).toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                separator.layoutParams = layoutParams
            }
        }

        // Without an ON_CLICK entry, taps still post an event, using the id "dummy".
        val eventId = data.postableEvents?.get("ON_CLICK") ?: "dummy"

        // The radio button's own callback and the row tap at the listener below post identical
        // EventTriggers, so either touch target gives the same result.
        radioButton.setupCallback {
            eventListener.trigger(
                EventTrigger(id, eventId, null)
            )
        }

        view.setOnClickListener {
            eventListener.trigger(
                EventTrigger(id, eventId, null)
            )
        }
    }

    /**
     * Unknown statuses are ignored. STATUS_ERROR is skipped on a selected row, so a selected
     * button keeps its current type.
     */
    override fun onStatus(status: String) {
        when (status) {
            "STATUS_ERROR" -> if(!selectedItem) radioButton.type = AndesRadioButtonType.ERROR
            "STATUS_IDLE" -> radioButton.type = AndesRadioButtonType.IDLE
            "STATUS_DISABLED" -> radioButton.type = AndesRadioButtonType.DISABLED
        }
    }

    /**
     * Null spacing leaves margins untouched. Left and right map to start and end, so they follow
     * the layout direction.
     */
    private fun applyMarginStyle(view: View, spacing: ComponentSpacing?) {
        spacing?.let {
            view.setMargins(
                start = getMarginValue(it.left),
                top = getMarginValue(it.top),
                end = getMarginValue(it.right),
                bottom = getMarginValue(it.bottom),
            )
        }
    }

    private fun applyPaddingStyle(view: View, spacing: ComponentSpacing?) {
        n.c(view, spacing)
    }

    /**
     * getDimension returns pixels as a float, and toInt truncates, so 12.75 becomes 12.
     */
    private fun getMarginValue(value: SpacingValues?): Int {
        return view.resources.getDimension(n.l(value)).toInt()
    }

    companion object {
        /**
         * Builds EventTrigger(itemId, eventId, null), the same shape as both listeners set in
         * onBind.
         */
        @JvmStatic
        fun dispatchSelectClick(listener: ActionTrigger, itemId: String, eventId: String, view: View) {
            listener.trigger(EventTrigger(itemId, eventId, null))
        }

        @JvmStatic
        fun dispatchItemClick(listener: ActionTrigger, itemId: String, eventId: String, view: View) {
            listener.trigger(EventTrigger(itemId, eventId, null))
        }
    }
}
