/*
 * Activity for the profile personal data step, built on the permission-aware base activity. It
 * reuses HistoricalRecordSummaryViewDelegate as its flow controller, pairs it with a plain
 * DefaultPresenter and returns itself as the MVP view.
 */
package com.tortadex.driver.step.profilepersonaldata.view;

import androidx.annotation.NonNull;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.step.base.DriverPermissionActivity;
import com.tortadex.driver.step.historical.view.HistoricalRecordSummaryViewDelegate;

/**
 * {@code Activity} to show the profile personal data.
 */
public final class ProfilePersonalDataActivity extends DriverPermissionActivity<FlowView, DefaultPresenter,
        HistoricalRecordSummaryViewDelegate> {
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
        // The returned delegate type matches the third generic argument of the class, which is
        // also HistoricalRecordSummaryViewDelegate.
        return new HistoricalRecordSummaryViewDelegate(this);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new DefaultPresenter(this, apiProxyKey);
    }
}
