/*
 * Registers the paragraph row with the list framework. The annotation maps ParagraphRowData to the
 * paragraph_row UI type, and this row type gives the layout to inflate and wraps each inflated
 * view.
 */
package com.tortadex.scan.model

import android.view.View
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.android.components.ui.component.list.holders.ListRowType
import com.tortadex.android.components.ui.component.list.holders.ListViewHolder
import com.tortadex.delta_components.model.component.list.ParagraphRowData
import com.tortadex.driver.R

/**
 * A [ListRowType] for `paragraph_row` items: a text with optional left and right icons.
 */
@ListTypeConfiguration(dataType = ParagraphRowData::class, uiType = "paragraph_row")
class ParagraphRowType : ListRowType<ParagraphViewHolder>() {

    override val layout: Int = R.layout.flex_scan_paragraph_row_view

    /**
     * Each inflated row view gets its own ParagraphViewHolder.
     */
    override fun create(view: View): ParagraphViewHolder = ParagraphViewHolder(view)
}
