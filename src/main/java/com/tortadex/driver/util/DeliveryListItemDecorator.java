/*
 * Draws a separator drawable across a RecyclerView's width, inside its horizontal padding, after
 * the rows are drawn, so the line sits on top of them. The line goes at each row's bottom plus its
 * bottom margin and is skipped for AppCompatTextView rows.
 */
package com.tortadex.driver.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public class DeliveryListItemDecorator extends RecyclerView.ItemDecoration {

    public final Drawable separator;

    public DeliveryListItemDecorator(final Context context) {
        separator = ContextCompat.getDrawable(context, R.drawable.melidriver_delivery_list_line_separator);
    }

    @Override
    public final void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so no line follows the last attached row; with
        // zero or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            if (!AppCompatTextView.class.isInstance(child)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a row ending at y=200 with an 8px bottom margin and a 2px-high drawable
                // gets a line from y=208 to y=210.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + separator.getIntrinsicHeight();

                separator.setBounds(left, top, right, bottom);
                separator.draw(c);
            }
        }
    }
}
