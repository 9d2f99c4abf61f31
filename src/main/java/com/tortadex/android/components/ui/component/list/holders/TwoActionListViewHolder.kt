/*
 * Binds a row of two ActionComponentLayout buttons, start and end, each from its own part of
 * TwoActionComponentData and sharing the row's ActionTrigger. Each button gets an id derived from
 * the row id, then its basic style. onStatus switches the enabled state of the inner action
 * buttons, either one at a time or both together.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.component.ActionComponentLayout
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.TwoActionComponentData
import com.tortadex.driver.R

class TwoActionListViewHolder(
    val view: View
) : ListViewHolder<TwoActionComponentData>(view) {
    override val dataClass: Class<TwoActionComponentData> get() = TwoActionComponentData::class.java

    private val buttonStartView = view.findViewById<ActionComponentLayout>(R.id.components_action_start_button)
    private val buttonEndView = view.findViewById<ActionComponentLayout>(R.id.components_action_end_button)

    override fun onBind(id: String, data: TwoActionComponentData, eventListener: ActionTrigger, selected: Boolean) {
        // Suffixes keep the two button ids distinct, so row "pay" binds "pay-start" and "pay-end".
        buttonStartView.bind("$id-start", data.buttonStart, eventListener)
        buttonEndView.bind("$id-end", data.buttonEnd, eventListener)

        // applyBasicStyle is given the layout itself as the view to style.
        buttonStartView.applyBasicStyle(buttonStartView, data.buttonStart.style)
        buttonEndView.applyBasicStyle(buttonEndView, data.buttonEnd.style)
    }

    /**
     * START and END events affect one button, ENABLE and DISABLE affect both, and any other event
     * is ignored.
     */
    override fun onStatus(event: String) {
        when(event) {
            "ENABLE_START" -> buttonStartView.actionButton.isEnabled = true
            "DISABLE_START" -> buttonStartView.actionButton.isEnabled = false
            "ENABLE_END" -> buttonEndView.actionButton.isEnabled = true
            "DISABLE_END" -> buttonEndView.actionButton.isEnabled = false
            "ENABLE" -> {
                buttonStartView.actionButton.isEnabled = true
                buttonEndView.actionButton.isEnabled = true
            }
            "DISABLE" -> {
                buttonStartView.actionButton.isEnabled = false
                buttonEndView.actionButton.isEnabled = false
            }
        }
    }
}
