/*
 * Describes one kind of row: subclasses supply a layout resource and a holder factory, and
 * inflateAndCreate inflates that layout from the parent and passes the view to create.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tortadex.android.charlie_toolkit.extension.inflateView

abstract class ListRowType<T: ListViewHolder<*>> {

	@get:LayoutRes abstract val layout: Int
	abstract fun create(view: View): T

	fun inflateAndCreate(parent: ViewGroup) = create(parent.inflateView(layout))
}
