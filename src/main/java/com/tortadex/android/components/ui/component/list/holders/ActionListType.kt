/*
 * Registers the "action_row" list row type: the annotation pairs that ui type with
 * ActionComponentData, and each row inflates components_row_action and wraps the view in an
 * ActionListViewHolder.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import androidx.annotation.LayoutRes
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.ActionComponentData
import com.tortadex.driver.R

@ListTypeConfiguration(uiType = "action_row", dataType = ActionComponentData::class)
class ActionListType : ListRowType<ActionListViewHolder>() {

    @LayoutRes override val layout = R.layout.components_row_action
    override fun create(view: View) = ActionListViewHolder(view)
}
