package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.ActionTrigger

/**
 * Holder typed on Void whose bind shows nothing.
 */
class UnknownListViewHolder(view: View): ListViewHolder<Void>(view) {
    override val dataClass: Class<Void> get() = Void::class.java
    override fun onBind(id: String, data: Void, eventListener: ActionTrigger, selected: Boolean) {}
}
