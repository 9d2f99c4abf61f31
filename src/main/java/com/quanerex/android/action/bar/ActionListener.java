package com.quanerex.android.action.bar;

/**
 * The handler of an action bar item's navigation tap, stored on the item and handed to its click
 * listener.
 */
public interface ActionListener {

    /**
     * Runs the item's navigation events; true when the default navigation (back or close) must
     * not run as well.
     */
    boolean performEvents();
}
