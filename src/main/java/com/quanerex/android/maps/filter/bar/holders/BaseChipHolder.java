/*
 * Abstract RecyclerView holder for the filter bar's chip rows. resetTag only passes the item
 * view's tag to Objects.toString, which also accepts a null tag.
 */
package com.quanerex.android.maps.filter.bar.holders;

import java.util.Objects;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseChipHolder extends RecyclerView.ViewHolder {

    public BaseChipHolder(View itemView) {
        super(itemView);
    }

    public final void resetTag() {
        Objects.toString(itemView.getTag());
    }
}
