/*
 * Serves the historical record summary screen. The activity acts as its own MVP view and pairs a
 * StepDetailPresenter, built from apiProxyKey and the constant 1, with a
 * HistoricalRecordSummaryViewDelegate that lays out the components.
 */
package com.tortadex.driver.step.historical.view

import com.tortadex.driver.mvp.view.MvpView
import com.tortadex.driver.presenterview.BasePresenter
import com.tortadex.driver.presenterview.flow.FlowView
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.step.base.DriverPermissionActivity
import com.tortadex.driver.step.detail.presenter.StepDetailPresenter

class HistoricalRecordSummaryActivity : DriverPermissionActivity<FlowView, StepDetailPresenter, HistoricalRecordSummaryViewDelegate>() {
    override fun getMvpView(): MvpView {
        return this
    }

    override fun createPresenter(): BasePresenter =
            StepDetailPresenter(this, apiProxyKey, 1)

    override fun createPresenter2(): FlowViewController =
            HistoricalRecordSummaryViewDelegate(this)
}
