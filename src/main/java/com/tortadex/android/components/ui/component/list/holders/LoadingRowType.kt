/*
 * Registers the loading row with Void as its data type under the UI_TYPE constant, so other code
 * can use the same "loading_row" string; each row inflates components_row_loading into a
 * LoadingListViewHolder.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import androidx.annotation.LayoutRes
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.driver.R

@ListTypeConfiguration(uiType = LoadingRowType.UI_TYPE, dataType = Void::class)
class LoadingRowType : ListRowType<LoadingListViewHolder>() {

	@LayoutRes override val layout = R.layout.components_row_loading

	override fun create(view: View) = LoadingListViewHolder(view)

	companion object { const val UI_TYPE = "loading_row" }
}
