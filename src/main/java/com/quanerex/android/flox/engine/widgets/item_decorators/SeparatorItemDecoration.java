package com.quanerex.android.flox.engine.widgets.item_decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.flox.engine.flox_models.Separator;
import com.tortadex.driver.R;

/**
 * Draws a one-dp divider below each row of a flox paginated list, except the last row and the
 * rows its separator excludes (by index, or by the brick id the adapter tags each row with). A
 * disabled separator draws none. The list's builder swaps {@link #separator} on a rebind.
 */
public class SeparatorItemDecoration extends RecyclerView.ItemDecoration {

    public Separator separator;
    private final Paint paint = new Paint();
    private final int height;

    public SeparatorItemDecoration(final Context context, final Separator separator) {
        this.separator = separator;
        this.height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(ContextCompat.getColor(context, R.color.flox_divider));
    }

    private boolean hasDivider(final View view, final RecyclerView parent) {
        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1) {
            return false;
        }
        if (separator == null) {
            return true;
        }
        final Object tag = view.getTag();
        return !separator.isDisabled() && !separator.isExcluded(tag == null ? null : tag.toString(), position);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                final int top = child.getBottom();
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + height, paint);
            }
        }
    }
}
