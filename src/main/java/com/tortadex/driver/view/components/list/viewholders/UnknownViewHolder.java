/*
 * Plain holder that wraps the inflated view for items whose ui type has no registered view type.
 */
package com.tortadex.driver.view.components.list.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UnknownViewHolder extends RecyclerView.ViewHolder {

    public UnknownViewHolder(View itemView) {
        super(itemView);
    }
}
