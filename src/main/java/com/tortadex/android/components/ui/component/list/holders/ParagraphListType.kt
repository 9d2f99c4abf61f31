/*
 * Registers the "paragraph_row" list row type: the annotation pairs that ui type with
 * ParagraphRowData, and each row inflates components_row_paragraph and wraps the view in a
 * ParagraphListViewHolder.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import androidx.annotation.LayoutRes
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.list.ParagraphRowData
import com.tortadex.driver.R

@ListTypeConfiguration(uiType = "paragraph_row", dataType = ParagraphRowData::class)
class ParagraphListType : ListRowType<ParagraphListViewHolder>() {

    @LayoutRes override val layout = R.layout.components_row_paragraph

    override fun create(view: View) = ParagraphListViewHolder(view)
}
