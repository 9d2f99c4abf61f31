/*
 * Activity for the delivery list step. It pairs a DeliveryListPresenter with a
 * DeliveryListFlowView, always reports loading, and acts as its own MVP view. When track data
 * arrives and the historical badge preference is on, it adds a flag to the page-view event. A
 * modal left in pendingModal is shown on the next reset, and any recycler scroll event collapses
 * the app bar.
 */
package com.tortadex.driver.step.deliverylist.view;

import android.view.Menu;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.tortadex.driver.model.list.ModalDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.step.base.DriverPermissionActivity;
import com.tortadex.driver.step.deliverylist.presenter.DeliveryListPresenter;
import com.tortadex.driver.util.DriverSharedPreferences;
import com.tortadex.driver.view.components.event.OnActionRecyclerScroll;

public class DeliveryListActivity extends DriverPermissionActivity<DeliveryListView, DeliveryListPresenter, DeliveryListFlowView> implements DeliveryListView {

    /**
     * Held until the next reset(), which shows it once and then clears it; null means there is
     * nothing to show.
     */
    public ModalDTO pendingModal;

    @Override
    public final void onBackRequested() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DeliveryListPresenter(this, apiProxyKey);
    }

    @Override
    public final boolean isLoading() {
        // Constant, so this screen reports itself as loading in every state.
        return true;
    }

    @Override
    public final FlowViewController createPresenter2() {
        return new DeliveryListFlowView(this);
    }

    @Override
    public final void onTrackDataReady(final TrackDTO trackData) {
        // Marks the page view so the historical badge display gets tracked
        if(trackData != null && DriverSharedPreferences.shouldShowHistoricalBadge(this)){
            final MelidataTrackDTO melidataTrackData = trackData.getMelidataTrack();
            if(melidataTrackData != null && melidataTrackData.getPageView() != null){
                melidataTrackData.getPageView().putEventData("show_historical_badge", String.valueOf(true));
            }
        }
    }

    @Override
    public final void reset() {
        super.reset();
        // Runs after the base reset. The field is cleared after showing so that a later reset does
        // not open the same modal again.
        if (pendingModal != null) {
            showModal(pendingModal);
            pendingModal = null;
        }
    }

    @Override
    @NonNull
    public final MvpView getMvpView() {
        return this;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // A new collapse listener is registered each time the menu is created, through the
        // presenter's toolbar helper.
        getPresenter().toolbarHelper.addAppBarListener(new DeliveryListAppBarListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The event's contents are not read, so any scroll event collapses the bar.
     */
    public void onEvent(OnActionRecyclerScroll scrollEvent) {
        // Collapses the app bar once the list is scrolled
        getPresenter().toolbarHelper.appBarLayout.setExpanded(false);
    }
}
