/*
 * Handles a deeplink step when the activity starts. It can wipe session data, then launches the
 * step's URL as an intent and closes itself. The presenter and the default-mode toolbar controller
 * come from createPresenter and createPresenter2.
 */
package com.tortadex.driver.step.deeplink

import android.net.Uri
import com.tortadex.driver.model.step.DeeplinkStepDTO
import com.tortadex.driver.mvp.view.MvpView
import com.tortadex.driver.presenterview.BasePresenter
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity
import com.tortadex.driver.presenterview.flow.FlowView
import com.tortadex.driver.presenterview.ToolbarFlowPresenter
import com.tortadex.driver.util.DriverSharedPreferences
import com.quanerex.android.commons.core.intent.SafeIntent

/**
 * Deeplink redirection.
 */
class DeeplinkActivity :
    MeliDriverFlowActivity<FlowView, DeepLinkStep, ToolbarFlowPresenter>() {

    override fun getMvpView(): MvpView = this

    override fun createPresenter(): BasePresenter = DeepLinkStep(this, apiProxyKey)

    override fun createPresenter2(): FlowViewController = ToolbarFlowPresenter(this, ToolbarFlowPresenter.DEFAULT)

    override fun onStart() {
        super.onStart()
        val step = (presenterHolder.presenter as DeepLinkStep).currentStep
        // If the current step is not a DeeplinkStepDTO or has no data, this returns without
        // redirecting or finishing, and the activity stays open.
        val deeplinkData = (step as? DeeplinkStepDTO)?.getData() ?: return
        if (deeplinkData.clearSession) {
            DriverSharedPreferences.resetSessionData(applicationContext)
        }
        val deepLinkIntent = SafeIntent(applicationContext)
        deepLinkIntent.data = Uri.parse(deeplinkData.url)
        startActivity(deepLinkIntent)
        // finish runs right after startActivity, so this activity is not left on the back stack.
        finish()
    }
}
