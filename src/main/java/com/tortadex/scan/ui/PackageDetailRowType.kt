/*
 * Registers a list row type through its annotation, which pairs ScanPackageDetailRowData with the
 * uiType package_detail_row. The row type supplies the package detail row layout and wraps each
 * inflated view in a PackageDetailViewHolder.
 */
package com.tortadex.scan.ui

import android.view.View
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.android.components.ui.component.list.holders.ListRowType
import com.tortadex.android.components.ui.component.list.holders.ListViewHolder
import com.tortadex.driver.R
import com.tortadex.scan.model.ScanPackageDetailRowData

@ListTypeConfiguration(
    dataType = ScanPackageDetailRowData::class,
    uiType = "package_detail_row"
)
class PackageDetailRowType: ListRowType<PackageDetailViewHolder>() {
    override val layout: Int = R.layout.flex_scan_package_detail_row_layout

    override fun create(view: View): PackageDetailViewHolder {
        return PackageDetailViewHolder(view)
    }
}
