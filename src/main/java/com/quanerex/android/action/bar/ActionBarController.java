package com.quanerex.android.action.bar;

import android.view.View;

public interface ActionBarController {

    /**
     * @return the underlying actionbar view.
     */
    View getView();

    /**
     * Sets a new action to be displayed on the action bar.
     *
     * @param newAction new action to be displayed
     */
    void setAction(final ActionBarComponent.Action newAction);

    /**
     * Sets a new action to be displayed on the action bar.
     *
     * @param newAction new action to be displayed
     */
    @SuppressWarnings("deprecation")
    void setItem(final ActionBarItem newAction);

    /**
     * @return the action currently displayed on the action bar.
     */
    ActionBarComponent.Action getAction();

    /**
     * Item-based counterpart of getAction(). Callers in this package treat null as "no item set".
     */
    @SuppressWarnings("deprecation")
    ActionBarItem getItem();
}
