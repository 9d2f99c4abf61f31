package com.quanerex.android.remedies.activities

import android.os.Bundle
import android.view.View
import com.quanerex.android.remedies.databinding.LivenessResultLayoutBinding
import com.quanerex.android.remedies.models.dto.BlankParcelModel
import com.quanerex.android.remedies.presenters.LivenessResultPresenter
import com.quanerex.android.remedies.tracking.EventTracker
import com.quanerex.android.remedies.views.ErrorRemediesView

/**
 * Waits for the answer of a liveness check: it asks for the result status, polls while the
 * server says so, and shows the result before moving on.
 */
class LivenessResultActivity :
    AbstractActivity<LivenessResultLayoutBinding, ErrorRemediesView, LivenessResultPresenter, BlankParcelModel, EventTracker>(),
    ErrorRemediesView {

    override fun onCreate(bundle: Bundle?) {
        binding = LivenessResultLayoutBinding.inflate(layoutInflater)
        super.onCreate(bundle)
        setContentView(binding.root)
        presenter.parseIntentParams(intent)
        presenter.initActionHandler()
    }

    /**
     * The status is asked for on every start; its answer starts the polling.
     */
    override fun onStart() {
        super.onStart()
        presenter.handleAction("liveness_result_status", false, null)
    }

    override fun getTrackingParams(): HashMap<String, Any>? = null

    override fun getScreenPath(): String = "activity/liveness_result"

    override fun getMvpView(): ErrorRemediesView = this

    override fun createPresenter(): LivenessResultPresenter = LivenessResultPresenter()

    override fun getActivityName(): String = "liveness_result_activity"

    override fun getRootView(): View = binding.root
}
