/*
 * Base class for each list view type: ListAdapter inflates the layout id it returns, passes the
 * inflated view to createViewHolder, and later calls bindViewHolder with the item and that holder.
 */
package com.tortadex.driver.view.components.list.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.model.step.ComponentDTO;

public abstract class RecyclerViewType<ITEM extends ComponentDTO, VIEWHOLDER extends RecyclerView.ViewHolder> {

    public final Context context;

    public RecyclerViewType(Context context) {
        this.context = context;
    }

    public abstract Integer getLayoutResId();

    public abstract RecyclerView.ViewHolder createViewHolder(View itemView);

    public abstract void bindViewHolder(ComponentDTO item, RecyclerView.ViewHolder viewHolder);

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void onSelectionChanged(boolean isSelected) {
    }

}
