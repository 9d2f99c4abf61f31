/*
 * Binds the end trip action component to a button. Each bind first resets the button's margins
 * from dimension resources. It then hides the button when the component or its data is null.
 * Otherwise it shows the button, attaches the action's click handling and copies the action's
 * enabled flag into both the clickable and the enabled state.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowEndTripActionDTO;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowEndTripActionDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType;

public class DeliveryItemRowEndTripActionViewType extends RecyclerViewType<DeliveryRowEndTripActionDTO, DeliveryItemRowEndTripActionViewHolder> {

    public DeliveryItemRowEndTripActionViewType(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new DeliveryItemRowEndTripActionViewHolder(view);
    }

    @Override
    public Integer getLayoutResId() {
        return Integer.valueOf(R.layout.melidriver_delivery_list_end_trip_action);
    }

    @Override
    public void bindViewHolder(ComponentDTO component, RecyclerView.ViewHolder viewHolder) {
        DeliveryRowEndTripActionDTO deliveryRowEndTripDTO = (DeliveryRowEndTripActionDTO) component;
        DeliveryItemRowEndTripActionViewHolder holder = (DeliveryItemRowEndTripActionViewHolder) viewHolder;

        // The margins are changed in place on the button's existing layout params, which this cast
        // requires to be RecyclerView.LayoutParams; getDimension returns pixels as a float, which
        // is truncated here.
        RecyclerView.LayoutParams margins = (RecyclerView.LayoutParams) holder.actionButton.getLayoutParams();
        int marginDown = (int) context.getResources().getDimension(R.dimen.melidriver_layout_margin_xl);
        int marginHorizontal = (int) context.getResources().getDimension(R.dimen.melidriver_layout_margin_large);

        margins.setMargins(
                marginHorizontal,
                0,
                marginHorizontal,
                marginDown
        );

        // The margins are applied before this check, so a hidden button still has its params
        // reset.
        if (deliveryRowEndTripDTO == null || deliveryRowEndTripDTO.data == null) {
            holder.actionButton.setVisibility(View.GONE);
            return;
        }

        holder.actionButton.setVisibility(View.VISIBLE);
        ClickableViewUtils.setUpClickableView(holder.actionButton, deliveryRowEndTripDTO.data.getAction());

        // Both setters run after setUpClickableView, so they decide the button's final clickable
        // and enabled state.
        boolean isEnabled = deliveryRowEndTripDTO.data.getAction().getEnabled();
        holder.actionButton.setClickable(isEnabled);
        holder.actionButton.setEnabled(isEnabled);
    }
}
