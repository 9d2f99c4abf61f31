/*
 * Holds an action bar item's name plus a mutable icon tint and navigation listener; forName turns
 * NAVIGATION into BACK whenever the global navigation flag is off.
 */
package com.quanerex.android.action.bar;

import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;

public final class ActionBarItem {

    public final String name;
    public int iconTintColor = 0;
    public ActionListener actionListener = null;

    public ActionBarItem(final String name) {
        this.name = name;
    }

    public static ActionBarItem forName(final String name) {
        return new ActionBarItem(name.equals("NAVIGATION") && !BaseActionBarBehaviour.isNavigationAllowed ? "BACK" : name);
    }
}
