/*
 * Registers a list row type through its annotation, which pairs ScanSellerDeliveriesRowData with
 * the uiType scan_seller_deliveries_row_component. The row type supplies the seller deliveries row
 * layout and wraps each inflated view in a ScanSellerDeliveriesRowViewHolder.
 */
package com.tortadex.scan.ui

import android.view.View
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.android.components.ui.component.list.holders.ListRowType
import com.tortadex.android.components.ui.component.list.holders.ListViewHolder
import com.tortadex.driver.R
import com.tortadex.scan.model.ScanSellerDeliveriesRowData

@ListTypeConfiguration(
    dataType = ScanSellerDeliveriesRowData::class,
    uiType = "scan_seller_deliveries_row_component"
)
class SellerDeliveriesRowType : ListRowType<ScanSellerDeliveriesRowViewHolder>() {
    override val layout: Int = R.layout.flex_scan_seller_deliveries_row_layout

    override fun create(view: View): ScanSellerDeliveriesRowViewHolder = ScanSellerDeliveriesRowViewHolder(view)
}
