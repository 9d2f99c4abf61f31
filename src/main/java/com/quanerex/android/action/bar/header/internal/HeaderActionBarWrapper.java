/*
 * Wraps another ActionBarController and forwards views and items to it. Whenever
 * BaseActionBarBehaviour.isNavigationAllowed is false, it swaps a navigation action or item for
 * back. It also carries the header view's id, so callers can look up the header from the bar's
 * root view.
 */
package com.quanerex.android.action.bar.header.internal;

import android.view.View;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.action.bar.ActionBarItem;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;

public final class HeaderActionBarWrapper implements ActionBarController {

    public final ActionBarController delegate;

    /**
     * View.NO_ID when the behaviour had no header; getHeaderView then returns null.
     */
    public final int headerId;

    public HeaderActionBarWrapper(final ActionBarController delegate,
            final int headerId) {
        this.delegate = delegate;
        this.headerId = headerId;
    }

    @Override
    public final void setAction(final ActionBarComponent.Action action) {
        // Navigation turns into back when navigation isn't allowed.
        ActionBarComponent.Action newAction = action;
        if (action == ActionBarComponent.Action.NAVIGATION && !BaseActionBarBehaviour.isNavigationAllowed) {
            newAction = ActionBarComponent.Action.BACK;
        }
        // Both setters end in delegate.setItem, so an action is first turned into an item through
        // create().
        delegate.setItem(newAction.create());
    }

    @Override
    public final void setItem(final ActionBarItem item) {
        ActionBarItem newItem = item;
        // Matched by name, so any item named NAVIGATION is replaced with the item looked up by the
        // name BACK.
        if (item.name.equals("NAVIGATION")
            && !BaseActionBarBehaviour.isNavigationAllowed) {
            newItem = ActionBarItem.forName("BACK");
        }
        delegate.setItem(newItem);
    }

    public final View getHeaderView() {
        // The search starts at the root view because the header lies outside the bar's own view,
        // in the collapsing layout.
        return headerId != View.NO_ID ? getView().getRootView().findViewById(headerId) : null;
    }

    @Override
    public final ActionBarComponent.Action getAction() {
        final ActionBarItem item = getItem();
        // Enum valueOf needs the item name to match an Action constant; any other name throws
        // IllegalArgumentException.
        return item == null ? null : ActionBarComponent.Action.valueOf(item.name);
    }

    @Override
    public final View getView() {
        return delegate.getView();
    }

    @Override
    public final ActionBarItem getItem() {
        return delegate.getItem();
    }
}
