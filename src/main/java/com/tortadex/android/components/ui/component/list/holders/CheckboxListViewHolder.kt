/*
 * Binds a checkbox row. The label comes from the data text and the check mark from the selected
 * flag passed in, not from the data. A click anywhere on the row posts the data's ON_CLICK event
 * id with a null payload.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.util.applyText
import com.tortadex.delta_components.model.component.list.CheckboxRowComponentData
import com.tortadex.driver.R

class CheckboxListViewHolder(val view: View) : ListViewHolder<CheckboxRowComponentData>(view) {

	private val labelView = view.findViewById<TextView>(R.id.components_checkbox_label)
    private val checkboxView = view.findViewById<CheckBox>(R.id.components_checkbox)

	override fun onBind(id: String, data: CheckboxRowComponentData, eventListener: ActionTrigger, selected: Boolean) {
        labelView.applyText(data.text)
        checkboxView.isChecked = selected

		// Holders are reused for other rows, so the previous listener is cleared first; without an
		// ON_CLICK event the row stays unclickable.
		view.setOnClickListener(null)
		data.postableEvents?.get("ON_CLICK")?.let { evId ->
			view.setOnClickListener { eventListener.trigger(EventTrigger(id, evId, null)) }
		}

	}

	override val dataClass: Class<CheckboxRowComponentData>
		get() = CheckboxRowComponentData::class.java

	companion object {
		/** A row click reports the row's event id with a null payload, as the bound row does. */
		@JvmStatic
		fun handleClick(listener: ActionTrigger, itemId: String, eventId: String, view: View) {
			listener.trigger(EventTrigger(itemId, eventId, null))
		}
	}
}
