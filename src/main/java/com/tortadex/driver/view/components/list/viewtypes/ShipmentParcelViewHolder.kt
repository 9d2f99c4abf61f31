/*
 * Caches the icon and text views of a shipment parcel row, which ShipmentParcelViewType fills on
 * each bind.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

class ShipmentParcelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val icon: ImageView = itemView.findViewById(R.id.melidriver_shipment_parcel_row_item_icon)
    val text: TextView = itemView.findViewById(R.id.melidriver_shipment_parcel_row_item_text)

}
