/*
 * A BaseListComponentLayout whose initialize hook adds a mode-0 DividerDecoration, so the last row
 * gets no gap, using the app's delivery-list separator drawable when it resolves.
 */
package com.tortadex.driver.view.components.list;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.tortadex.driver.R;

public final class ListComponentLayout extends BaseListComponentLayout
{
	public ListComponentLayout(Context context)
	{
		super(context);
	}

	@Override
	public final void initialize()
	{
		final DividerItemDecoration dividerItemDecoration = new DividerDecoration(getContext());
		final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.melidriver_delivery_list_line_separator);
		// If the drawable cannot be found, the theme's default list divider stays in place.
		if (drawable != null)
		{
			dividerItemDecoration.setDrawable(drawable);
		}
		recyclerView.addItemDecoration(dividerItemDecoration);
	}
}
