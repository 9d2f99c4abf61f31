/*
 * Caches the five child views of a visited delivery row, each found by id once at construction.
 * The status icon, title and timer use ids specific to the visited layout. The two action buttons
 * use the same ids as in DeliveryItemViewHolder, so both layouts must define those ids for the
 * buttons to be found.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class DeliveryItemVisitedViewHolder extends RecyclerView.ViewHolder {

    public final ImageView statusIcon;
    public final TextView title;
    public final TextView secondActionButton;
    public final TextView firstActionButton;
    public final TextView timer;

    public DeliveryItemVisitedViewHolder(View itemView) {
        super(itemView);
        statusIcon = (ImageView) itemView.findViewById(R.id.melidriver_delivery_list_item_visited_status_icon);
        title = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_item_visited_title);
        timer = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_item_visited_timer);
        firstActionButton = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_first_action_button);
        secondActionButton = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_second_action_button);
    }

}
