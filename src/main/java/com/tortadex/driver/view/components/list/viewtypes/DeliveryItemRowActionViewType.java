/*
 * Binds a delivery row action component to a row with a single button. The item's data supplies an
 * optional action. Without an action the whole row is hidden. With an action the row becomes
 * clickable for it, and the button shows the action's label as HTML text.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowActionDTO;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowActionDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType;

public class DeliveryItemRowActionViewType extends RecyclerViewType<DeliveryRowActionDTO, DeliveryItemRowActionViewHolder> {

    public DeliveryItemRowActionViewType(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new DeliveryItemRowActionViewHolder(view);
    }

    @Override
    public Integer getLayoutResId() {
        return Integer.valueOf(R.layout.melidriver_delivery_list_item_row_action);

    }

    @Override
    public void bindViewHolder(ComponentDTO component, RecyclerView.ViewHolder viewHolder) {
        DeliveryRowActionDTO deliveryRowDTO = (DeliveryRowActionDTO) component;
        DeliveryItemRowActionViewHolder holder = (DeliveryItemRowActionViewHolder) viewHolder;

        ActionComponentDataDTO action = deliveryRowDTO.data.getAction();

        // Visibility is set on every bind in both branches, because a recycled holder may still be
        // hidden or shown from an earlier item.
        if (action == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            // The click handling goes on the whole row, not only on the button, so a tap anywhere
            // on the row triggers the action.
            ClickableViewUtils.setUpClickableView(holder.itemView, action);
            ViewUtils.setHtmlText(holder.actionButton, action.getLabel());

            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

}
