/*
 * Not-delivered step activity that pairs a NotDeliveredPresenter with a NotDeliveredFlow
 * controller and reports itself as loading; the presenter's casts in onEvent depend on this
 * pairing.
 */
package com.tortadex.driver.step.notdelivered.view;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.step.notdelivered.presenter.NotDeliveredPresenter;

public class NotDeliveredActivity
    extends MeliDriverFlowActivity<NotDeliveredView, NotDeliveredPresenter, NotDeliveredFlow>
    implements NotDeliveredView {

    @Override public final MvpView getMvpView() {
        return this;
    }

    @Override public final boolean isLoading() {
        return true;
    }

    @Override public final FlowViewController createPresenter2() {
        return new NotDeliveredFlow(this);
    }

    @Override public final BasePresenter createPresenter() {
        return new NotDeliveredPresenter(this, apiProxyKey);
    }
}
