/*
 * Adds spacing around the filter list's rows according to their view type, and draws a divider
 * above and below every type 2 row. getItemOffsets sets the gaps for each row, and onDrawOver then
 * reads those gaps back from the layout manager, so each divider sits at the outer edge of a row's
 * gap rather than against the row itself.
 */
package com.quanerex.android.maps.filter.screen.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class FilterScreenItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Loaded once when the decoration is built and reused for every divider; only its bounds
     * change between draws.
     */
    public final Drawable divider;

    public FilterScreenItemDecoration(Context context) {
        this.divider = ContextCompat.getDrawable(context, R.drawable.maps_filters_divider);
    }

    /**
     * Spans the list's inner width at the divider's own intrinsic height. For example, a 1080 px
     * wide list with 16 px side padding gets bounds from 16 to 1064, running from top down to top
     * plus the drawable's height.
     */
    public final void drawDivider(Canvas canvas, RecyclerView recyclerView, int top) {
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        this.divider.setBounds(paddingLeft, top, width, this.divider.getIntrinsicHeight() + top);
        this.divider.draw(canvas);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Resources resources = view.getResources();
        int dimension = (int) resources.getDimension(R.dimen.ui_3m);
        int position = recyclerView.getChildAdapterPosition(view);
        int itemViewType = recyclerView.getAdapter().getItemViewType(position);
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                if (itemViewType != 2) {
                    return;
                }
                rect.set(dimension, (int) resources.getDimension(R.dimen.ui_2_5m), dimension, (int) resources.getDimension(R.dimen.ui_2m));
                return;
            }
            rect.set(dimension, (int) resources.getDimension(R.dimen.ui_6m), dimension, (int) resources.getDimension(R.dimen.ui_3_5m));
            return;
        }
        // Type 0 has no bottom gap, so the row after it supplies all of the spacing below it.
        rect.set(dimension, (int) resources.getDimension(R.dimen.ui_3_5m), dimension, 0);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childAt = recyclerView.getChildAt(i);
            if (recyclerView.getAdapter().getItemViewType(recyclerView.getChildAdapterPosition(childAt)) == 2) {
                // Drawn over the children, one divider at the top of the ui_2_5m gap and one at
                // the bottom of the ui_2m gap that getItemOffsets gave this row.
                drawDivider(canvas, recyclerView, childAt.getTop() - recyclerView.getLayoutManager().getTopDecorationHeight(childAt));
                drawDivider(canvas, recyclerView, childAt.getBottom() + recyclerView.getLayoutManager().getBottomDecorationHeight(childAt));
            }
        }
    }
}
