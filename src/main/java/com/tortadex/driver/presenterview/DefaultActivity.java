/*
 * Concrete flow activity that serves as its own MVP view, pairing a DefaultPresenter built from
 * the activity's API proxy key with a toolbar flow controller created with argument 0.
 */
package com.tortadex.driver.presenterview;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;

public final class DefaultActivity extends MeliDriverFlowActivity<FlowView, DefaultPresenter, ToolbarFlowPresenter> {
    @Override
    public final BasePresenter createPresenter() {
        return new DefaultPresenter(this, this.apiProxyKey);
    }

    @Override
    public final FlowViewController createPresenter2() {
        return new ToolbarFlowPresenter(this, 0);
    }

    @Override
    public final MvpView getMvpView() {
        return this;
    }
}
