package com.quanerex.android.remedies.activities

import android.os.Bundle
import android.view.View
import com.quanerex.android.remedies.databinding.ActivityLandingBinding
import com.quanerex.android.remedies.models.dto.LandingModel
import com.quanerex.android.remedies.presenters.LandingPresenter
import com.quanerex.android.remedies.tracking.EventTracker
import com.quanerex.android.remedies.views.CameraRemediesView

/**
 * The first screen of an identity validation: title, description and image from the
 * LandingModel, with the model's buttons to start the steps.
 */
class LandingActivity :
    AbstractActivity<ActivityLandingBinding, CameraRemediesView, LandingPresenter, LandingModel, EventTracker>(),
    CameraRemediesView {

    override fun onCreate(bundle: Bundle?) {
        binding = ActivityLandingBinding.inflate(layoutInflater)
        super.onCreate(bundle)
        setContentView(binding.root)
        bindViews()
    }

    /**
     * The presenter fills the screen once the view is attached to it, on every start.
     */
    override fun onStart() {
        super.onStart()
        presenter.refreshView()
    }

    override fun getScreenPath(): String = "activity/landing"

    override fun getMvpView(): CameraRemediesView = this

    override fun createPresenter(): LandingPresenter = LandingPresenter()

    override fun getActivityName(): String = "landing_activity"

    override fun getRootView(): View = binding.root
}
