/*
 * Binds a delivery row after first working out which data to show. That data comes from the row's
 * switch-data conditions, run in the order listed in orderConditions. The true callback merges a
 * condition's conditional data into the row's original data. The false callback swaps in a
 * Parcel-made deep copy of the DTO with its secondary action cleared, so the clearing touches the
 * copy rather than dto. The resolved data then fills the text and icon, the optional accuracy
 * warning, timer and delivery-type labels, both action buttons and the row's tap behaviour.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.content.Context
import android.os.Parcel
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tortadex.driver.R
import com.tortadex.driver.model.components.deliverylist.DeliveryRowDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowDataDTO
import com.tortadex.driver.model.condition.switchdatacondition.SwitchDataConditionDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ClickableViewUtils
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.util.conditionhandler.SwitchDataConditionHandler
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

open class DeliveryItemRowViewType(context: Context) : RecyclerViewType<DeliveryRowDTO, DeliveryItemViewHolder>(context) {

    override fun getLayoutResId(): Int = R.layout.melidriver_delivery_list_item_row

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return DeliveryItemViewHolder(view)
    }

    override fun bindViewHolder(dto: ComponentDTO<*>, viewHolder: RecyclerView.ViewHolder) {
        dto as DeliveryRowDTO
        viewHolder as DeliveryItemViewHolder
        val context = this.context
        var returnData: DeliveryRowDataDTO = dto.data

        // Each callback builds from dto.data or a fresh copy of dto, never from returnData, so the
        // last callback that runs decides the result. For example, with order [a, b], a true and
        // then b false shows the cleared copy with none of a's conditional data. A null order
        // list, or a key missing from the map, leaves that step without effect.
        dto.orderConditions?.forEach { condition ->
            val conditionDTO: SwitchDataConditionDTO<DeliveryRowDataDTO>? =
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
            ViewUtils.setHtmlText(subtitle, data.subtitle)
            ViewUtils.setImageById(statusIcon, data.imageId)
            ViewUtils.setHtmlText(nextDestinationLabel, data.description)

            // Optional views are hidden on every bind because a recycled holder keeps whatever the
            // previous row made visible; each block below shows its view again only when its data
            // is present.
            timer.visibility = View.GONE
            accuracyWarningText.visibility = View.GONE
            selectedView.visibility = if (data.selected) View.VISIBLE else View.GONE

            data.accuracyWarning?.also { warning ->
                accuracyWarningText.visibility = View.VISIBLE
                ViewUtils.setHtmlText(accuracyWarningText, warning.text)
                accuracyWarningText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.melidriver_warning_low_accuracy_dynamic, 0, 0, 0
                )
            }

            data.timer?.also { timerData ->
                timer.visibility = View.VISIBLE
                ViewUtils.setHtmlText(timer, timerData.date)
            }
        }

        val deliveryType = data.deliveryType
        // Hidden first, for the same recycling reason, then shown only when the data carries a
        // delivery type.
        viewHolder.deliveryType.visibility = View.GONE
        deliveryType?.also {
            viewHolder.deliveryType.visibility = View.VISIBLE
            ViewUtils.setHtmlText(viewHolder.deliveryType, deliveryType)
        }

        ClickableViewUtils.setUpClickableView(viewHolder.firstActionButton, data.action)

        ClickableViewUtils.setUpClickableView(viewHolder.secondActionButton, data.secondaryAction)

        val isTappable = data.tappable
        // Tappable rows get a listener built from the connection and submit data, plus a selector
        // background. Other rows have the listener removed and a plain colour set, which undoes
        // whatever a recycled holder still carries.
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
    private fun cloneDto(original: DeliveryRowDTO): DeliveryRowDTO {
        val parcel = Parcel.obtain()
        parcel.writeValue(original)
        // Rewinds to the start so the read returns what was just written.
        parcel.setDataPosition(0)
        // The class loader lets readValue find DeliveryRowDTO, and the cast relies on the parcel
        // holding exactly the value written above.
        val clone = parcel.readValue(DeliveryRowDTO::class.java.classLoader) as DeliveryRowDTO
        // Released only after the read, once the clone has been fully built from it.
        parcel.recycle()
        return clone
    }
}
