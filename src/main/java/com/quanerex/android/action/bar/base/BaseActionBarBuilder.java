/*
 * Mutable action bar settings read once by BaseActionBarBehaviour's constructor. Subclasses return
 * themselves from self so the with methods can chain, and each item setter maps NAVIGATION to BACK
 * while navigation is globally off.
 */
package com.quanerex.android.action.bar.base;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.ActionBarFactory;
import com.quanerex.android.action.bar.ActionBarItem;

public abstract class BaseActionBarBuilder {

    /*package*/ static final String NAVIGATION_NAME = "NAVIGATION";
    /**
     * forName already yields BACK here when navigation is off at field initialization.
     */
    public ActionBarItem action = ActionBarItem.forName(NAVIGATION_NAME);
    /**
     * A value of 0 sets no scroll flags, so the app bar stays in place while the content scrolls.
     */
    public int scrollFlags = 0;
    public AppBarLayout.ScrollingViewBehavior scrollingBehaviour = new AppBarLayout.ScrollingViewBehavior();
    /**
     * Null makes the behaviour fall back to the default factory on each lookup.
     */
    public ActionBarFactory styleFactory;

    public BaseActionBarBuilder() {
       if (!BaseActionBarBehaviour.isNavigationAllowed) {
            action = ActionBarItem.forName("BACK");
        }
    }

    public abstract BaseActionBarBuilder self();

    /**
     * Adds an action bar with the given item.
     *
     * @param action implementation.
     * @return this instance.
     */
    @SuppressWarnings({"PMD.DeprecatedIsUsed", "deprecation"})
    public final BaseActionBarBuilder withAction(@NonNull final ActionBarComponent.Action action) {

        // Example: NAVIGATION with navigation off stores Action.BACK.create(); any other action
        // stores its own create() result.
        if (action == ActionBarComponent.Action.NAVIGATION && !BaseActionBarBehaviour.isNavigationAllowed) {
            this.action = ActionBarComponent.Action.BACK.create();
        } else {
            this.action = action.create();
        }

        return self();
    }

    /**
     * Adds an action bar with the given item.
     *
     * @param action implementation.
     * @return this instance.
     */
    @SuppressWarnings("deprecation")
    public final BaseActionBarBuilder withItem(@NonNull final ActionBarItem action) {
        if(action.name.equals(NAVIGATION_NAME) && !BaseActionBarBehaviour.isNavigationAllowed) {
            this.action = ActionBarItem.forName("BACK");
        } else {
            // The passed item itself is stored, so later changes to its tint or listener show up
            // in the behaviour built from it.
            this.action = action;
        }
        return self();
    }
}
