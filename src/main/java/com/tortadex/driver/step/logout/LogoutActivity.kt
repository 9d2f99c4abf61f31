/*
 * Runs a logout each time the activity starts or receives a new intent. LogoutPresenter does the
 * work. hideProgress then unregisters from EventBus, opens SplashActivity in a cleared task and
 * finishes. isSoftLogout chooses between a soft and a full logout from the intent and the
 * presenter's current step.
 */
package com.tortadex.driver.step.logout

import android.content.Intent
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.model.step.logout.LogoutStepDTO
import com.tortadex.driver.mvp.view.MvpView
import com.tortadex.driver.mvvm.splash.SplashActivity
import com.tortadex.driver.presenterview.BasePresenter
import com.tortadex.driver.presenterview.ToolbarFlowPresenter
import com.tortadex.driver.presenterview.flow.FlowView
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.step.base.DriverPermissionActivity
import com.tortadex.driver.step.logout.presenter.LogoutPresenter
import de.greenrobot.event.EventBus

open class LogoutActivity : DriverPermissionActivity<FlowView, LogoutPresenter, ToolbarFlowPresenter>() {

    override fun getMvpView(): MvpView {
        return this
    }

    override fun onStart() {
        super.onStart()
        (presenterHolder.presenter as LogoutPresenter).logout(isSoftLogout(intent))
    }

    /**
     * Reads the soft flag from the new intent parameter, not from the activity's stored intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (presenterHolder.presenter as LogoutPresenter).logout(isSoftLogout(intent))
    }

    override fun createPresenter(): BasePresenter {
        return LogoutPresenter(this, apiProxyKey)
    }

    override fun createPresenter2(): FlowViewController {
        return ToolbarFlowPresenter(this, 0)
    }

    override fun hideProgress() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        val intent: Intent = Intent(this, SplashActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Left empty, so this screen takes no action of its own when no session exists.
     */
    override fun restartIfNoSession() {
        // Do nothing
    }

    /**
     * A soft query parameter in the intent URI takes precedence over the step, and it is true only
     * for "true" in any letter case. Without that parameter, the soft flag of the current
     * LogoutStepDTO is used. A true soft extra still forces true, so ?soft=false plus an extra
     * soft=true gives true.
     */
    fun isSoftLogout(intent: Intent?): Boolean {
        val soft: String? = intent?.data?.getQueryParameter("soft")
        val isSoftLogout: Boolean = soft?.toBoolean() ?: run {
            val step: StepDTO? = (presenterHolder.presenter as LogoutPresenter).currentStep
            if (step is LogoutStepDTO) {
                step.getLogoutData()?.soft == true
            } else {
                false
            }
        }

        return isSoftLogout
                || intent?.extras?.getBoolean("soft") ?: false
    }
}
