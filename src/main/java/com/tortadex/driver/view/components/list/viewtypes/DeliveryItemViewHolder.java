/*
 * Caches the ten child views of a delivery list item row so that a binder can fill the texts,
 * icon, buttons and markers without repeated lookups. Each field is found by id once in the
 * constructor, and a field stays null if the inflated layout lacks that id. Six lookups use
 * explicit casts, and the rest take their type from the generic findViewById. A view whose class
 * does not match its field throws ClassCastException when the holder is constructed.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class DeliveryItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView statusIcon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView secondActionButton;
    public final TextView firstActionButton;
    public final TextView timer;
    public final TextView nextDestinationLabel;
    public final View selectedView;
    public final TextView accuracyWarningText;
    public final TextView deliveryType;

    public DeliveryItemViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_item_title);
        subtitle = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_item_subtitle);
        statusIcon = (ImageView) itemView.findViewById(R.id.melidriver_delivery_list_item_status_icon);
        timer = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_item_timer);
        firstActionButton = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_first_action_button);
        nextDestinationLabel = (TextView) itemView.findViewById(R.id.melidriver_delivery_list_item_next_destination_label);
        selectedView = itemView.findViewById(R.id.melidriver_delivery_list_item_selected_view);
        accuracyWarningText = itemView.findViewById(R.id.melidriver_component_map_accuracy_warning_text_view);
        secondActionButton = itemView.findViewById(R.id.melidriver_delivery_list_second_action_button);
        deliveryType = itemView.findViewById(R.id.melidriver_delivery_list_item_delivery_type);
    }

}
