/*
 * Binds a message row by forwarding the id, data and listener to the MessageComponentLayout inside
 * the row.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.component.MessageComponentLayout
import com.tortadex.delta_components.model.component.MessageComponentData
import com.tortadex.driver.R

class MessageViewHolder(val view: View) : ListViewHolder<MessageComponentData>(view) {

	/**
	 * Looked up lazily by id, so the search happens on the first onBind and the result is reused
	 * on later binds.
	 */
	private val message by view.lazyFindViewById<MessageComponentLayout>(R.id.components_message_row)

	override fun onBind(id: String, data: MessageComponentData, eventListener: ActionTrigger, selected: Boolean) {
		message.onBind(id, data, eventListener)
	}

	override val dataClass: Class<MessageComponentData>
		get() = MessageComponentData::class.java
}
