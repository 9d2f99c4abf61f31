/*
 * Hosts the check step and relays exits from the flow. When launched with exit_deeplink or
 * close_action_param, as handleNavigation does, it starts the exit deeplink if one is present and
 * finishes without building a view. Otherwise it inflates the container, attaches the presenter,
 * lets it parse the intent and set up its action handler, and asks it to handle the "check_step"
 * action on every start.
 */
package com.quanerex.android.remedies.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.adjust.core.manager.ComponentsHelper
import com.quanerex.android.commons.utils.intent.SafeIntent
import com.quanerex.android.remedies.databinding.ContainerLayoutBinding
import com.quanerex.android.remedies.models.dto.BlankModel
import com.quanerex.android.remedies.presenters.CheckStepPresenter
import com.quanerex.android.remedies.tracking.EventTracker
import com.quanerex.android.remedies.views.ChallengeRemediesView

class CheckStepActivity :
    AbstractActivity<ContainerLayoutBinding, ChallengeRemediesView, CheckStepPresenter, BlankModel, EventTracker>(),
    ChallengeRemediesView {

    @JvmField
    val adjustTracker = ComponentsHelper()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val extras = intent.extras
        // Either extra alone is enough to take the exit path.
        if (extras != null && (extras.getString("exit_deeplink") != null || extras.getBoolean("close_action_param"))) {
            if (extras.getString("exit_deeplink") != null) {
                val safeIntent: Intent = SafeIntent(baseContext, Uri.parse(extras.getString("exit_deeplink")))
                if (safeIntent.data != null) {
                    val exitDeeplink = safeIntent.data.toString()
                    val callbackDeeplink = getString(R.string.iv_callback_kyc_deeplink)
                    // The prefix check is case-sensitive. A match adds CLEAR_TOP and SINGLE_TOP,
                    // so an existing target activity receives the intent instead of a new one
                    // being created.
                    if (exitDeeplink.startsWith(callbackDeeplink, false)) {
                        safeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                }
                startActivity(safeIntent)
            }
            finish()
        } else {
            // binding is set here, before getRootView can read it.
            binding = ContainerLayoutBinding.inflate(layoutInflater)
            setContentView(binding.root)
            presenter.attachView(this)
            val presenter = presenter
            presenter.parseIntentParams(intent)
            presenter.initActionHandler()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return to this screen.
        presenter.handleAction("check_step", false, null)
    }

    /**
     * The start event from onCreate carries no params on this screen.
     */
    override fun getTrackingParams(): HashMap<String, Any>? {
        return null
    }

    override fun getScreenPath(): String {
        return "activity/check_step"
    }

    override fun getMvpView(): ChallengeRemediesView {
        return this
    }

    override fun createPresenter(): CheckStepPresenter {
        return CheckStepPresenter()
    }

    override fun getActivityName(): String {
        return "check_step_activity"
    }

    override fun getRootView(): View {
        return binding.container
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
