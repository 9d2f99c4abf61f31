/*
 * Draws a divider drawable under each attached RecyclerView child, spanning the list's width
 * inside its left and right padding.
 */
package com.quanerex.android.registration.core.view.custom.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration
{
    public final Drawable divider;

    public ListDividerDecoration(Context context)
    {
        divider = ContextCompat.getDrawable(context, R.drawable.registration_list_divider);
    }

    @Override
    public final void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Only children currently attached to the RecyclerView are visited, so items scrolled out
        // of view get no divider.
        for (int childCount = parent.getChildCount(), i = 0; i < childCount; ++i) {
            final View childAt = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)childAt.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height: a child ending at 120 with a margin of 4 and a 2-pixel divider
            // gets bounds from 124 to 126.
            final int top = childAt.getBottom() + layoutParams.bottomMargin;
            final Drawable divider = this.divider;
            divider.setBounds(left, top, right, divider.getIntrinsicHeight() + top);
            this.divider.draw(c);
        }
    }
}
