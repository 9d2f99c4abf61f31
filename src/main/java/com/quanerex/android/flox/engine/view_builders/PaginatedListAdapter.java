/*
 * RecyclerView adapter that shows a list of bricks and, while more pages may follow, one loading
 * row after them. setBricks replaces the list and the hasMore flag, and collectViewTypes records
 * each distinct brick type once. The position of a type in that record becomes its view type
 * number. onCreateViewHolder turns that number back into a type for Flox to build a view, and
 * onBindViewHolder has Flox bind the brick at a position. The loading row uses a reserved negative
 * view type that cannot clash with a type index.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.ArrayList;
import java.util.List;

public final class PaginatedListAdapter extends RecyclerView.Adapter {

    /**
     * Reserved view type of the loading row; it is negative, so it never equals an index into
     * viewTypes.
     */
    private static final int LAST_ITEM_VIEW_TYPE = -2;

    public final Flox flox;

    /**
     * Distinct brick types in first-seen order; the list is never cleared, so a type keeps its
     * view type number across setBricks calls.
     */
    public final ArrayList<String> viewTypes;

    public final ArrayList<FloxBrick> bricks;

    /**
     * When true and the list is not empty, one extra loading row follows the last brick.
     */
    public boolean hasMore;

    public PaginatedListAdapter(final Flox flox) {
        super();
        this.flox = flox;
        this.viewTypes = new ArrayList<>();
        this.bricks = new ArrayList<>();
    }

    public final void setBricks(final List<FloxBrick> bricks, final boolean hasMoreValue) {
        this.bricks.clear();
        // bricks may be null
        if (bricks != null) {
            // With null bricks the list stays empty and hasMore keeps its earlier value.
            hasMore = hasMoreValue;
            this.bricks.addAll(bricks);
            collectViewTypes(this.bricks);
        }
        notifyDataSetChanged();
    }

    public final void collectViewTypes(final List<FloxBrick> bricks) {
        for (final FloxBrick brick : bricks) {
            if (!viewTypes.contains(brick.getType())) {
                viewTypes.add(brick.getType());
            }
        }
    }

    @Override
    public int getItemCount() {
        final int count;
        // An empty list shows nothing, not even the loading row. Example: 3 bricks give 4 rows
        // with hasMore and 3 without.
        if (bricks.isEmpty()) {
            count = 0;
        } else {
            count = hasMore ? bricks.size() + 1 : bricks.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(final int position) {
        int itemViewType;
        // Example: bricks of types text, image, text give viewTypes [text, image], so positions 0
        // to 2 map to 0, 1, 0, and position 3 with hasMore maps to -2.
        if (position >= bricks.size() && hasMore) {
            itemViewType = LAST_ITEM_VIEW_TYPE;
        } else {
            //noinspection SuspiciousMethodCalls
            itemViewType = viewTypes.indexOf(bricks.get(position).getType());
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BrickViewHolder floxHolder = (BrickViewHolder) holder;
        String tag;
        if (floxHolder.getItemViewType() == LAST_ITEM_VIEW_TYPE) {
            tag = "flox_loading_cell";
        } else {
            final FloxBrick brick = bricks.get(position);
            flox.bindBrick(floxHolder.itemView, brick);
            tag = brick.getId();
        }
        floxHolder.itemView.setTag(tag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BrickViewHolder holder;
        if (LAST_ITEM_VIEW_TYPE == viewType) {
            final View loadingView = com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.inflate(parent,
                    R.layout.flox_paginated_list_loading, parent, false);
            holder = new BrickViewHolder(loadingView);
        } else {
            View brickView = flox.buildBrick(viewTypes.get(viewType));
            // A type that Flox builds no view for still gets a blank View, because a ViewHolder
            // cannot take a null item view.
            if (brickView == null) {
                brickView = new View(parent.getContext());
            }
            holder = new BrickViewHolder(brickView);
        }
        return holder;
    }
}
