/*
 * Holder for the loading row: it has no data to bind, so onBind does nothing and dataClass reports
 * Void.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.ActionTrigger

class LoadingListViewHolder(val view: View) : ListViewHolder<Nothing>(view) {

	override fun onBind(id: String, data: Nothing, eventListener: ActionTrigger, selected: Boolean) {

	}

	override val dataClass: Class<Nothing>
		get() = Void::class.java as Class<Nothing>
}
