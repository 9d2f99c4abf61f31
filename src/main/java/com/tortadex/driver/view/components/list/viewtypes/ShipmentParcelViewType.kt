/*
 * Binds shipment parcel rows from a ShipmentParcelRowDTO. Binding sets the icon by id and the
 * title as HTML. The background is white unless the data supplies a colour string. When the DTO
 * has no data, nothing is bound and the row keeps whatever it showed before.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.tortadex.driver.model.components.shipmentparcelrow.ShipmentParcelRowDTO
import com.tortadex.driver.model.components.shipmentparcelrow.ShipmentParcelRowDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

class ShipmentParcelViewType (context: Context): RecyclerViewType<ShipmentParcelRowDTO, ShipmentParcelViewHolder>(context) {

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return ShipmentParcelViewHolder(view)
    }

    override fun bindViewHolder(componentDTO: ComponentDTO<*>?, viewHolder: RecyclerView.ViewHolder?) {
        // The holder must be a non-null ShipmentParcelViewHolder, while the component may be null.
        val shipmentParcelRowComponentDTO = componentDTO as ShipmentParcelRowDTO?
        val holder = viewHolder as ShipmentParcelViewHolder

        shipmentParcelRowComponentDTO?.data?.let { componentData ->
            val data = componentData

            ViewUtils.setImageById(holder.icon, data.icon)
            ViewUtils.setHtmlText(holder.text, shipmentParcelRowComponentDTO.data?.title)


            // A null or empty colour falls back to white, so a recycled row does not keep an
            // earlier row's colour.
            if (data.backgroundColor.isNullOrEmpty()) {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.ui_meli_white
                    )
                )
            }else{
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for any string it cannot parse. For example, "#FF0000"
                // gives opaque red.
                holder.itemView.setBackgroundColor(Color.parseColor(data.backgroundColor))
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.melidriver_shipment_parcel_row
    }
}
