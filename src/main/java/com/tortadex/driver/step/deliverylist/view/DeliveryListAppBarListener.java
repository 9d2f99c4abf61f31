/*
 * Listens for app bar state changes on the delivery list: expanding does nothing, and collapsing
 * sets the toolbar color to transparent through the activity's presenter.
 */
package com.tortadex.driver.step.deliverylist.view;

import com.google.android.material.appbar.AppBarLayout;
import com.tortadex.driver.R;
import com.tortadex.driver.manager.AppBarStateListener;

public final class DeliveryListAppBarListener implements AppBarStateListener {

    /**
     * Gives access to the presenter's toolbar helper on collapse.
     */
    public final DeliveryListActivity activity;

    public DeliveryListAppBarListener(final DeliveryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAppBarExpanded(final AppBarLayout appBarLayout) {
    }

    @Override
    public final void onAppBarCollapsed(final AppBarLayout appBarLayout) {
        activity.getPresenter().toolbarHelper.setToolbarColor(R.color.transparent);
    }
}
