/*
 * Turns AppBarLayout offset changes into expanded or collapsed calls on an AppBarStateListener,
 * with one call for each offset change.
 */
package com.tortadex.driver.manager;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final AppBarStateListener listener;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any non-zero offset, for example -120, is reported as expanded, and only an offset of
        // exactly 0 is reported as collapsed.
        boolean isExpanded = verticalOffset != 0;
        int percentage = Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() ? 1 : 0;
        if (isExpanded) {
            listener.onAppBarExpanded(appBarLayout);
        } else {
            listener.onAppBarCollapsed(appBarLayout);
        }
    }

    public AppBarOffsetListener(AppBarStateListener listener) {
        this.listener = listener;
    }
}
