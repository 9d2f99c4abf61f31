/*
 * Declares through ListTypeConfiguration that "two_action_component_row" rows carry
 * TwoActionComponentData, use the two-action layout, and are bound by a TwoActionListViewHolder
 * built over the given view.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.TwoActionComponentData
import com.tortadex.driver.R

@ListTypeConfiguration(
    uiType = "two_action_component_row",
    dataType = TwoActionComponentData::class
)
class TwoActionListType : ListRowType<TwoActionListViewHolder>() {
    override val layout: Int
        get() = R.layout.components_component_two_action

    override fun create(view: View): TwoActionListViewHolder {
        return TwoActionListViewHolder(view)
    }
}
