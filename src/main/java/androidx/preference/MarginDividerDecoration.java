/*
 * Two steps work together: getItemOffsets reserves one divider height below every row, plus one
 * above adapter position 0 when withTop is set, and onDraw paints the line into exactly that
 * reserved space. It is drawn before the rows themselves, so the rows are never covered.
 */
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

    public final Drawable divider;
    public final int margin;
    public final boolean withTop;

    public MarginDividerDecoration(Context context) {
        this(context, false);
    }

    public MarginDividerDecoration(Context context, boolean withTop) {
        // getDrawable may yield null, and every later step then reserves no space and draws
        // nothing.
        this.divider = ContextCompat.getDrawable(context, R.drawable.melidriver_delivery_list_line_separator);
        this.margin = context.getResources().getDimensionPixelSize(R.dimen.melidriver_list_divider_margin);
        this.withTop = withTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, a 2px line gives the first row a top offset of 2 and a bottom offset of 2
        // when withTop is set; every other row, including a view with no adapter position, gets
        // only the bottom 2.
        final int height = divider == null ? 0 : divider.getIntrinsicHeight();
        final int position = parent.getChildAdapterPosition(view);
        outRect.set(0, withTop && position == 0 ? height : 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // The line's horizontal span is fixed for all rows: for a 1080px parent with no padding
        // and a 16px margin it runs from 16 to 1064.
        final int left = parent.getPaddingLeft() + margin;
        final int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (withTop && parent.getChildAdapterPosition(child) == 0) {
                // Ends at the row's top edge, filling the space reserved above position 0.
                final int bottom = child.getTop();
                divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
                divider.draw(canvas);
            }
            // Starts at the row's bottom edge, filling the bottom offset.
            final int top = child.getBottom();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
