/*
 * Callback pair that receives the app bar layout when it is reported as expanded or collapsed.
 */
package com.tortadex.driver.manager;

import com.google.android.material.appbar.AppBarLayout;

public interface AppBarStateListener {
    void onAppBarExpanded(AppBarLayout appBarLayout);

    void onAppBarCollapsed(AppBarLayout appBarLayout);
}
