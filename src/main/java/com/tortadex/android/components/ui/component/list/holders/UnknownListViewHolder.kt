package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol

/**
 * Holder for rows of an unknown type, whose bind shows nothing.
 */
class UnknownListViewHolder(view: View): ListViewHolder<ComponentDataProtocol>(view) {
    override val dataClass: Class<ComponentDataProtocol> get() = ComponentDataProtocol::class.java
    override fun onBind(id: String, data: ComponentDataProtocol, eventListener: ActionTrigger, selected: Boolean) {}
}
