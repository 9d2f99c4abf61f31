/*
 * Draws a separator drawable along the bottom edge of each visible RecyclerView child, spanning
 * the list's width inside its horizontal padding and painted over the item content.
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

public final class ProfileListItemDecorator extends RecyclerView.ItemDecoration {
    public final Drawable separator;

    public ProfileListItemDecorator(final Context context) {
        this.separator = ContextCompat.getDrawable(context, R.drawable.melidriver_delivery_list_line_separator);
    }

    @Override
    public final void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final Rect bounds = new Rect();

            // These bounds include the child's item decorations and margins.
            parent.getDecoratedBoundsWithMargins(child, bounds);

            // Adding translationY keeps the line attached to a child while it animates: bottom 200
            // with translation 10.4 gives 210, and a 2 px drawable then spans 208 to 210.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - separator.getIntrinsicHeight();
            separator.setBounds(dividerLeft, top, dividerRight, bottom);
            separator.draw(c);
        }
    }
}
