/*
 * Caches the text, chevron and selector views of a simple table row, found by id at construction;
 * only the text lookup uses an explicit cast, and the other two take their type from the field.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class SectionRowViewHolder extends RecyclerView.ViewHolder {

    public final View selector;
    public final ImageView chevron;
    public final TextView text;

    public SectionRowViewHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.melidriver_simple_table_row_text);
        chevron = itemView.findViewById(R.id.melidriver_simple_table_row_chevron);
        selector = itemView.findViewById(R.id.melidriver_simple_table_row_selector);
    }

}
