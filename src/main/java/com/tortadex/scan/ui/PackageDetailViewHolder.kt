/*
 * Binds one package detail row. The left and right texts come straight from
 * ScanPackageDetailRowData, and the left text's end margin depends on whether the data has a right
 * text.
 */
package com.tortadex.scan.ui

import android.view.View
import android.widget.TextView
import com.tortadex.android.charlie_toolkit.extension.setMargins
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.component.list.holders.ListViewHolder
import com.tortadex.android.components.util.applyText
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R
import com.tortadex.scan.model.ScanPackageDetailRowData

class PackageDetailViewHolder(private val view: View): ListViewHolder<ScanPackageDetailRowData>(view) {
    private val leftText: TextView = view.findViewById(R.id.flex_scan_package_detail_row_text_left)
    private val rightText: TextView = view.findViewById(R.id.flex_scan_package_detail_row_text_right)

    override fun onBind(
        id: String,
        protocol: ScanPackageDetailRowData,
        action: ActionTrigger,
        selected: Boolean
    ) {
        val details = protocol

        leftText.applyText(details.textLeft)
        rightText.applyText(details.textRight)

        // When textRight is non-null, the left text gets the smaller scan spacing as its end
        // margin; when it is null, the left text takes the default component spacing. The margin
        // is recomputed on every bind, so a recycled holder never keeps the previous row's value.
        val marginRight = if (details.textRight != null) {
            view.resources.getDimensionPixelSize(R.dimen.flex_scan_layout_spacing_xsmall)
        } else {
            view.resources.getDimensionPixelSize(R.dimen.components_layout_spacing_default)
        }
        leftText.setMargins(end = marginRight)
    }

    /**
     * Tells the list framework which row data class this holder binds.
     */
    override val dataClass = ScanPackageDetailRowData::class.java
}
