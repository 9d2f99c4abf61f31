/*
 * A Runnable that carries a view, an int value and a kind code, so that a scroll or a visibility
 * change can be queued and performed later.
 */
package com.tortadex.driver.view.components.list;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.tortadex.driver.view.components.event.OnActionRecyclerScroll;

// kind 0 scrolls a list component to a position, any other kind sets a view's visibility
public final class DeferredViewAction implements Runnable
{
	public final int kind;
	public final View view;
	public final int value;

	public DeferredViewAction(final View view, final int value, int kind)
	{
		this.kind = kind;
		this.view = view;
		this.value = value;
	}

	@Override
	public final void run()
	{
		switch (kind) {
			case 0:
				// Kind 0 needs view to be a BaseListComponentLayout, and this path has no null
				// check.
				BaseListComponentLayout listComponent = (BaseListComponentLayout) view;
				int position = value;
				// When the list cannot scroll further down, a non-touch vertical nested scroll is
				// started first so that enclosing scrolling parents can take part.
				if (!listComponent.recyclerView.canScrollVertically(1)) {
					listComponent.recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
				}
				listComponent.recyclerView.smoothScrollToPosition(position);
				de.greenrobot.event.EventBus b2 = de.greenrobot.event.EventBus.getDefault();
				b2.post(new OnActionRecyclerScroll());
				break;
			default:
				if (view != null) {
					// Here value is used as a View visibility constant such as VISIBLE or GONE.
					view.setVisibility(value);
				}
		}
	}
}
