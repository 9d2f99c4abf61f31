package com.tortadex.driver.step.timer.view;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.ToolbarFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.step.timer.presenter.TimerPresenter;

/**
 * Screen of the "not_deliver_timer_layout" step: after a failed delivery the driver waits, with
 * the step's components (a countdown header among them), for the buyer's answer, which arrives
 * as a push and moves the flow on (see {@link TimerPresenter}).
 */
public class NotDeliverTimerActivity
    extends MeliDriverFlowActivity<NotDeliverTimerView, TimerPresenter, ToolbarFlowPresenter>
    implements NotDeliverTimerView {

    @Override public final MvpView getMvpView() {
        return this;
    }

    @Override public final FlowViewController createPresenter2() {
        return new ToolbarFlowPresenter(this, ToolbarFlowPresenter.DEFAULT);
    }

    @Override public final BasePresenter createPresenter() {
        return new TimerPresenter(this, apiProxyKey);
    }
}
