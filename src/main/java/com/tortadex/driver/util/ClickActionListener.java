/*
 * Sends both view clicks and menu-item clicks to the one performAction hook; menu clicks return
 * true, so the event counts as handled.
 */
package com.tortadex.driver.util;

import android.view.MenuItem;
import android.view.View;

public abstract class ClickActionListener implements View.OnClickListener, MenuItem.OnMenuItemClickListener {
    public abstract void performAction();

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        performAction();

        return true;
    }

    @Override
    public final void onClick(final View view) {
        performAction();
    }
}
