/*
 * A RecyclerView divider with two behaviours chosen by the constructor. Mode 0, from the
 * context-only constructor, keeps the default vertical divider but gives the last item no offset.
 * Mode 1 insets the theme's listDivider drawable by the spacing in a DividerData. getItemOffsets
 * switches on mode, so the trailing gap is dropped only in mode 0.
 */
package com.tortadex.driver.view.components.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.quanerex.android.addresses.core.framework.flox.bricks.data.Dimension;
import com.quanerex.android.addresses.core.framework.flox.bricks.data.DividerData;
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing;

public final class DividerDecoration extends DividerItemDecoration
{

	/**
	 * 0 after the plain constructor and 1 after either DividerData constructor; it is public and
	 * mutable, so it can be changed after construction.
	 */
	public int mode;

	public DividerDecoration(Context context)
	{
		super(context, LinearLayout.VERTICAL);
		this.mode = 0;
	}

	public DividerDecoration(final Context context, final DividerData dividerData)
	{
		this(context, dividerData, LinearLayout.VERTICAL);
		this.mode = 1;
	}

	/**
	 * The third argument goes to the superclass as the divider orientation, for example
	 * LinearLayout.VERTICAL.
	 */
	public DividerDecoration(@NonNull final Context context, final DividerData dividerData, final int layoutManager)
	{
		super(context, layoutManager);
		this.mode = 1;

		// Reads the theme's android:listDivider drawable, and the TypedArray is recycled only
		// after that drawable has been wrapped.
		TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
		Drawable divider = styledAttributes.getDrawable(0);
		Spacing spacing = dividerData.getSpacing();
		// Each side is looked up on its own and converted with Dimension.getDimensionPixelSize. A
		// missing Spacing or a missing side falls back to 0, so a spacing with only a left value
		// yields insets of (left pixels, 0, 0, 0).
		Dimension left = spacing == null ? null : spacing.getLeft();
		final Integer dividerLeft = left == null ? null : left.getDimensionPixelSize(context);
		Spacing topSpacing = dividerData.getSpacing();
		Dimension top = topSpacing == null ? null : topSpacing.getTop();
		final Integer dividerTop = top == null ? null : top.getDimensionPixelSize(context);
		Spacing rightSpacing = dividerData.getSpacing();
		Dimension right = rightSpacing == null ? null : rightSpacing.getRight();
		final Integer dividerRight = right == null ? null : right.getDimensionPixelSize(context);
		Spacing bottomSpacing = dividerData.getSpacing();
		Dimension bottom = bottomSpacing == null ? null : bottomSpacing.getBottom();
		final Integer dividerBottom = bottom == null ? null : bottom.getDimensionPixelSize(context);
		// In a vertical list the item offset then equals the divider's intrinsic height plus the
		// top and bottom insets.
		final InsetDrawable insetDrawable = new InsetDrawable(divider,
				dividerLeft == null ? 0 : dividerLeft,
				dividerTop == null ? 0 : dividerTop,
				dividerRight == null ? 0 : dividerRight,
				dividerBottom == null ? 0 : dividerBottom);
		setDrawable(insetDrawable);
		styledAttributes.recycle();
	}

	@Override
	public final void getItemOffsets(@NonNull final Rect outRect,
							   @NonNull final View view,
							   @NonNull final RecyclerView parent,
							   @NonNull final RecyclerView.State state)
	{
		switch (mode) {
			case 0:
				// getAdapter() must be non-null here. Comparing each child's adapter position with
				// the last index leaves the final item with zero offsets.
				int lastItemPosition = parent.getAdapter().getItemCount() - 1;
				if (parent.getChildAdapterPosition(view) != lastItemPosition)
				{
					super.getItemOffsets(outRect, view, parent, state);
				} else
				{
					outRect.setEmpty();
				}
				break;
			default:
				super.getItemOffsets(outRect, view, parent, state);
		}
	}

}
