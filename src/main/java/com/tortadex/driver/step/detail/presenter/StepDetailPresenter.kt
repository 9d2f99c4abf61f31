/*
 * Step detail presenter whose mode picks between two bindings. Mode 0 binds a DetailView2 and
 * requests a location from MeliDriverLocationProvider. Other modes do a normal flow bind and then
 * set shouldShowHistoricalBadge to false. attachView and bindView route mode 0 the same way, so
 * either entry point triggers the location request.
 */
package com.tortadex.driver.step.detail.presenter

import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.KindLocationRequestSource
import com.facebook.imagepipeline.cache.l
import com.tortadex.driver.mvp.view.MvpView
import com.tortadex.driver.presenterview.DefaultPresenter
import com.tortadex.driver.presenterview.flow.FlowView
import com.tortadex.driver.service.MeliDriverLocationProvider
import com.tortadex.driver.step.detail.view.DetailView2

/**
 * StepDetail Presenter Flow Implementation
 * Extends DefaultPresenter.
 */
class StepDetailPresenter(context: Context, proxyKey: String, val mode: Int) :
    DefaultPresenter(context, proxyKey) {

    override fun attachView(view: MvpView, proxyKey: String?, context: Context) {
        // Mode 0 binds the detail view and requests a location update
        if (mode == 0) {
            initLocationProvider(view as DetailView2, proxyKey, context)
            return
        }
        bindView(view as FlowView, proxyKey, context)
    }

    override fun bindView(view: FlowView, proxyKey: String?, context: Context) {
        if (mode == 0) {
            initLocationProvider(view as DetailView2, proxyKey, context)
            return
        }
        super.bindView(view, proxyKey, context)
        // Writes false to shouldShowHistoricalBadge in the default shared preferences. commit
        // writes synchronously on the calling thread.
        val v = PreferenceManager.getDefaultSharedPreferences(this.context)
            .edit().putBoolean("shouldShowHistoricalBadge", false)
        v.commit()
    }

    fun initLocationProvider(view: DetailView2, proxyKey: String?, context: Context) {
        // Calls DefaultPresenter's bindView directly rather than this class's override, so it does
        // not loop back into the mode check.
        super.bindView(view, proxyKey, context)
        val locationProvider = MeliDriverLocationProvider()
        locationProvider.locationRequestSource = KindLocationRequestSource(1)
        locationProvider.locationFilter = l()
        locationProvider.requestLocation(this.context, null)
    }
}
