/*
 * Registers the "checkbox_row" list row type: the annotation pairs that ui type with
 * CheckboxRowComponentData, and each row inflates components_row_checkbox and wraps the view in a
 * CheckboxListViewHolder.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import androidx.annotation.LayoutRes
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.list.CheckboxRowComponentData
import com.tortadex.driver.R

@ListTypeConfiguration(uiType = "checkbox_row", dataType = CheckboxRowComponentData::class)
class CheckboxListType : ListRowType<CheckboxListViewHolder>() {

    @LayoutRes override val layout = R.layout.components_row_checkbox

    override fun create(view: View) = CheckboxListViewHolder(view)
}
