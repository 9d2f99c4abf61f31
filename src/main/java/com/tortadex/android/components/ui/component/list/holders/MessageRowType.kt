/*
 * Registers the "message_row" list row type: the annotation pairs that ui type with
 * MessageComponentData, and each row inflates components_row_message and wraps the view in a
 * MessageViewHolder.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import androidx.annotation.LayoutRes
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.MessageComponentData
import com.tortadex.driver.R

@ListTypeConfiguration(uiType = "message_row", dataType = MessageComponentData::class)
class MessageRowType : ListRowType<MessageViewHolder>() {

	@LayoutRes override val layout = R.layout.components_row_message
	override fun create(view: View) = MessageViewHolder(view)
}
