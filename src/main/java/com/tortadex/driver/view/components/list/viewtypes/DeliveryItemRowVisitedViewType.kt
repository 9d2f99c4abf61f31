/*
 * Binds a visited delivery row and resolves its data the same way DeliveryItemRowViewType does.
 * The switch-data conditions run in orderConditions order and choose between data merged with a
 * condition's conditional data and a Parcel deep copy with its secondary action cleared. The
 * result fills the title, status icon, both action buttons, the timer text and the tap behaviour.
 * It shows fewer fields than the unvisited row: there is no subtitle, description, accuracy
 * warning or delivery type.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.content.Context
import android.os.Parcel
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tortadex.driver.R
import com.tortadex.driver.model.components.deliverylist.DeliveryRowVisitedDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowVisitedDataDTO
import com.tortadex.driver.model.condition.switchdatacondition.SwitchDataConditionDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ClickableViewUtils
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.util.conditionhandler.SwitchDataConditionHandler
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

open class DeliveryItemRowVisitedViewType(context: Context) : RecyclerViewType<DeliveryRowVisitedDTO, DeliveryItemVisitedViewHolder>(context) {

    override fun getLayoutResId(): Int = R.layout.melidriver_delivery_list_item_row_visited

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return DeliveryItemVisitedViewHolder(view)
    }

    override fun bindViewHolder(dto: ComponentDTO<*>, viewHolder: RecyclerView.ViewHolder) {
        dto as DeliveryRowVisitedDTO
        viewHolder as DeliveryItemVisitedViewHolder
        val context = this.context
        var returnData: DeliveryRowVisitedDataDTO = dto.data

        // Each callback starts from dto.data or a new copy, never from returnData, so only the
        // last callback that runs counts. With no order list, dto.data is shown unchanged.
        dto.orderConditions?.forEach { condition ->
            val conditionDTO: SwitchDataConditionDTO<DeliveryRowVisitedDataDTO>? =
                dto.switchDataConditions?.get(condition)

            val conditionHandler = conditionDTO?.let {
                SwitchDataConditionHandler(it, context)
            }

            conditionHandler?.handle(
                onTrueCondition = {
                    val conditionalData = conditionDTO?.conditionalData
                    if(conditionalData != null) {
                        val merge = dto.data.mergeFrom(conditionalData)
                        returnData = merge
                    }
                },
                onFalseCondition = {
                    val clone = cloneDto(dto)
                    returnData = clone.data
                    returnData.clearSecondaryAction()
                })
        }

        val data = returnData

        with(viewHolder) {
            ViewUtils.setHtmlText(title, data.title)
            ViewUtils.setImageById(statusIcon, data.imageId)

            // Both buttons are set up on every bind, so a null secondary action, such as after the
            // false branch, reaches setUpClickableView as null.
            ClickableViewUtils.setUpClickableView(viewHolder.firstActionButton, data.action)

            ClickableViewUtils.setUpClickableView(viewHolder.secondActionButton, data.secondaryAction)

            timer.visibility = View.GONE

            data.timer?.also { timerData ->
                ViewUtils.setHtmlText(timer, timerData.date)
            }
        }

        val isTappable = data.tappable
        // The listener and background are both set on each branch so a recycled holder never keeps
        // the previous row's tap handling.
        if(isTappable) {
            val clickListener = ClickableViewUtils.getClickListener(data.connection, data.submitData)
            viewHolder.itemView.setOnClickListener(clickListener)
            viewHolder.itemView.setBackgroundResource(R.drawable.melidriver_list_item_selector)
        } else {
            viewHolder.itemView.setOnClickListener(null)
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.ui_meli_white))
        }
    }

    // Deep copy through a Parcel round trip.
    private fun cloneDto(original: DeliveryRowVisitedDTO): DeliveryRowVisitedDTO {
        val parcel = Parcel.obtain()
        parcel.writeValue(original)
        // Reading starts from position 0, where writeValue began.
        parcel.setDataPosition(0)
        // The DTO's own class loader is needed for readValue to rebuild a DeliveryRowVisitedDTO.
        val clone = parcel.readValue(DeliveryRowVisitedDTO::class.java.classLoader) as DeliveryRowVisitedDTO
        parcel.recycle()
        return clone
    }
}
