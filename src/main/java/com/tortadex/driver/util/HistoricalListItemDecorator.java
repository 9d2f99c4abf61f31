/*
 * Draws separator lines over a RecyclerView: one along the bottom edge of each attached row, and
 * one more along the top edge of the first attached row. Positions come from each row's decorated
 * bounds, margins included, plus its rounded translationY, so the lines follow rows while they
 * animate.
 */
package com.tortadex.driver.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class HistoricalListItemDecorator extends RecyclerView.ItemDecoration {
    public final Drawable lineSeparator;
    public final Drawable firstItemSeparator;

    public HistoricalListItemDecorator(final Context context) {
        lineSeparator = ContextCompat.getDrawable(context, R.drawable.melidriver_delivery_list_line_separator);
        firstItemSeparator = ContextCompat.getDrawable(context, R.drawable.melidriver_delivery_list_line_separator);
    }

    @Override
    public final void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);

            final Rect outRect = new Rect();
            parent.getDecoratedBoundsWithMargins(view, outRect);

            // Example: a decorated bottom of 300 and a translationY of 4.6 give a bottom of 305; a
            // 2px drawable then spans 303 to 305, inside the row rather than below it.
            int bottom = outRect.bottom + Math.round(view.getTranslationY());
            final int top = bottom - lineSeparator.getIntrinsicHeight();
            lineSeparator.setBounds(left, top, right, bottom);
            lineSeparator.draw(c);


            // Index 0 is the first attached view, which after scrolling need not be the adapter's
            // first item.
            if (i == 0) {
                final Rect topRect = new Rect();
                parent.getDecoratedBoundsWithMargins(view, topRect);

                final int topTop = topRect.top + Math.round(view.getTranslationY());
                final int topBottom = topTop + firstItemSeparator.getIntrinsicHeight();
                firstItemSeparator.setBounds(left, topTop, right, topBottom);
                firstItemSeparator.draw(c);
            }
        }
    }

}
