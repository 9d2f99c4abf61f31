/*
 * Declares through ListTypeConfiguration that "separator_row" rows carry SeparatorComponentData,
 * use the row separator layout, and are bound by a SeparatorListViewHolder built over the given
 * view.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.SeparatorComponentData
import com.tortadex.driver.R

@ListTypeConfiguration(
    uiType = "separator_row",
    dataType = SeparatorComponentData::class
)
class SeparatorListType : ListRowType<SeparatorListViewHolder>() {
    override val layout: Int
        get() = R.layout.components_row_separator

    override fun create(view: View): SeparatorListViewHolder {
        return SeparatorListViewHolder(view)
    }
}
