/*
 * Holds the AppCompatButton that the end trip action row binds, found by id in the inflated view
 * once at construction.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class DeliveryItemRowEndTripActionViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatButton actionButton;

    public DeliveryItemRowEndTripActionViewHolder(View itemView) {
        super(itemView);

        actionButton = (AppCompatButton) itemView.findViewById(R.id.melidriver_action_button);
    }

}
