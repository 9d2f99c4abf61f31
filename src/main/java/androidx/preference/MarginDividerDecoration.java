package androidx.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

/**
 * The driver list's "solid_with_margin" decoration: a solid separator line between rows, inset
 * from both sides by melidriver_list_divider_margin. Built with withTop = true
 * ("solid_top_with_margin") it also draws a line above the first row. The space each line takes
 * is reserved in the item offsets.
 */
public final class MarginDividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable a;
    public final int b;
    public final boolean c;

    public MarginDividerDecoration(Context context) {
        this(context, false);
    }

    public MarginDividerDecoration(Context context, boolean withTop) {
        this.a = ContextCompat.getDrawable(context, R.drawable.melidriver_delivery_list_line_separator);
        this.b = context.getResources().getDimensionPixelSize(R.dimen.melidriver_list_divider_margin);
        this.c = withTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int height = a == null ? 0 : a.getIntrinsicHeight();
        final int position = parent.getChildAdapterPosition(view);
        outRect.set(0, c && position == 0 ? height : 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (a == null) {
            return;
        }
        final int left = parent.getPaddingLeft() + b;
        final int right = parent.getWidth() - parent.getPaddingRight() - b;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (c && parent.getChildAdapterPosition(child) == 0) {
                final int bottom = child.getTop();
                a.setBounds(left, bottom - a.getIntrinsicHeight(), right, bottom);
                a.draw(canvas);
            }
            final int top = child.getBottom();
            a.setBounds(left, top, right, top + a.getIntrinsicHeight());
            a.draw(canvas);
        }
    }
}
