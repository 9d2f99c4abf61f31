/*
 * Activity for the step detail screen. It creates a StepDetailPresenter from the proxy key and a
 * DetailFlowView for the layout, always reports loading, and acts as its own MVP view.
 */
package com.tortadex.driver.step.detail.view;

import androidx.annotation.NonNull;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.step.base.DriverPermissionActivity;
import com.tortadex.driver.step.detail.presenter.StepDetailPresenter;

public final class DetailActivity extends DriverPermissionActivity<DetailView2, StepDetailPresenter, DetailFlowView> implements DetailView2 {

    @NonNull
    @Override
    public final BasePresenter createPresenter() {
        return new StepDetailPresenter(this, apiProxyKey, 0);
    }

    @Override
    public final boolean isLoading() {
        // Constant true, whatever the state.
        return true;
    }

    @Override
    public final FlowViewController createPresenter2() {
        return new DetailFlowView(this);
    }

    @NonNull
    @Override
    public final MvpView getMvpView() {
        return this;
    }
}
