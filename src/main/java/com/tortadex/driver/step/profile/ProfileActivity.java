/*
 * Activity for the profile step that supplies its three parts to the flow base class: itself as
 * the MVP view, a ProfileViewDelegate as the flow controller and a plain DefaultPresenter for
 * backend work.
 */
package com.tortadex.driver.step.profile;

import androidx.annotation.NonNull;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;

/**
 * {@code Activity} to show the profile view.
 */
public final class ProfileActivity extends MeliDriverFlowActivity<com.tortadex.driver.presenterview.flow.FlowView, DefaultPresenter, ProfileViewDelegate> {
    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public MvpView getMvpView() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public FlowViewController createPresenter2() {
        return new ProfileViewDelegate(this);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Passes apiProxyKey, a field inherited from the base activity, as the presenter's access
        // token key.
        return new DefaultPresenter(this, apiProxyKey);
    }
}
