/*
 * Holds the text view that serves as the action button of a delivery list row action layout,
 * looked up once when the holder is created.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class DeliveryItemRowActionViewHolder extends RecyclerView.ViewHolder {
    public final TextView actionButton;

    public DeliveryItemRowActionViewHolder(View itemView) {
        super(itemView);
        actionButton = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_item_action_button);
    }

}
