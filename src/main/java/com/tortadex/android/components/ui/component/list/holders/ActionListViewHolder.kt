/*
 * Binds an action row by handing the id, data and listener to the row's ActionComponentLayout, and
 * turns its action button on or off when a status event arrives.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.component.ActionComponentLayout
import com.tortadex.delta_components.model.component.ActionComponentData

class ActionListViewHolder(val view: View) : ListViewHolder<ActionComponentData>(view) {
    override fun onBind(id: String, data: ActionComponentData, eventListener: ActionTrigger, selected : Boolean) {
        // The cast assumes the inflated root is an ActionComponentLayout; any other view throws
        // ClassCastException.
        view as ActionComponentLayout

        view.bind(id, data, eventListener)
    }

    override fun onStatus(event: String) {
        view as ActionComponentLayout
        // Only the exact strings ENABLE and DISABLE change the button; any other status is
        // ignored.
        when (event) {
            "ENABLE" -> { view.actionButton.isEnabled = true}
            "DISABLE" -> { view.actionButton.isEnabled = false}
        }
    }

    override val dataClass: Class<ActionComponentData>
        get() = ActionComponentData::class.java
}
