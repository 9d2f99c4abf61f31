/*
 * Binds one seller-deliveries row. onBind copies the title text, subtitle and action into their
 * text views and shows or hides each title icon depending on whether the data carries one. It then
 * wires row and action-text taps to TriggerClickListener instances, which report the configured
 * event through the given ActionTrigger. Each bind first clears the earlier listeners, so a
 * recycled holder does not keep a click handler from a previous row.
 */
package com.tortadex.scan.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.loadImage
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.component.TriggerClickListener
import com.tortadex.android.components.ui.component.list.holders.ListViewHolder
import com.tortadex.android.components.util.applyText
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R
import com.tortadex.scan.model.ScanSellerDeliveriesRowData

class ScanSellerDeliveriesRowViewHolder(view: View) : ListViewHolder<ScanSellerDeliveriesRowData>(view) {
    private val rowView: View = view
    private val titleView: TextView = view.findViewById(R.id.flex_scan_seller_deliveries_row_title)
    private val titleLeftIconView: ImageView =
        view.findViewById(R.id.flex_scan_seller_deliveries_row_title_left_icon)
    private val titleRightIconView: ImageView =
        view.findViewById(R.id.flex_scan_seller_deliveries_row_title_right_icon)
    private val subtitleView: TextView = view.findViewById(R.id.flex_scan_seller_deliveries_row_subtitle)
    private val actionView: TextView = view.findViewById(R.id.flex_scan_seller_deliveries_row_action)


    override fun onBind(
        id: String,
        componentData: ScanSellerDeliveriesRowData,
        eventListener: ActionTrigger,
        isScrollingFastRequiredToDisableGlide: Boolean,
    ) {
        val data: ScanSellerDeliveriesRowData = componentData
        titleView.applyText(data.title.text)
        subtitleView.applyText(data.subtitle)
        actionView.applyText(data.action)

        // The icon is shown or hidden on every bind, not only when present, because a recycled
        // holder may still display the previous row's icon.
        val titleLeftIcon = data.title.icon
        if (titleLeftIcon != null) {
            titleLeftIconView.show()
            titleLeftIconView.loadImage(titleLeftIcon)
        } else{
            titleLeftIconView.hide()
        }

        // The right-hand title icon comes from chevronIcon, not from the title object, even though
        // it sits in the title's right slot.
        val titleRightIcon = data.chevronIcon
        if (titleRightIcon != null) {
            titleRightIconView.show()
            titleRightIconView.loadImage(titleRightIcon)
        } else{
            titleRightIconView.hide()
        }

        // postableEvents is read as a map. ON_CLICK (code 20) goes on the whole row and
        // ON_CLICK_ACTION (code 21) only on the action text. A missing key clears the
        // listener and leaves the view taking no taps, as in the layout.
        val onClickEvent = data.postableEvents?.let { it["ON_CLICK"] as String? }
        // Both lines are needed: setting a listener makes a View clickable, and clearing the
        // listener does not reset isClickable, so clickability is undone explicitly.
        rowView.setOnClickListener(null)
        rowView.isClickable = false
        onClickEvent?.let {
            val listener = TriggerClickListener(eventListener, id, onClickEvent, 20)
            rowView.setOnClickListener(listener)
        }

        // A value under this key that is not a String fails the cast and throws instead of being
        // treated as missing.
        val onClickActionEvent = data.postableEvents?.let { it["ON_CLICK_ACTION"] as String? }
        actionView.setOnClickListener(null)
        actionView.isClickable = false
        onClickActionEvent?.let {
            val listener = TriggerClickListener(eventListener, id, onClickActionEvent, 21)
            actionView.setOnClickListener(listener)
        }
    }

    override val dataClass = ScanSellerDeliveriesRowData::class.java

    companion object{
        const val ZERO = 0
    }
}
