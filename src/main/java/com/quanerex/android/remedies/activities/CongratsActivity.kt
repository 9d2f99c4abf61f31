package com.quanerex.android.remedies.activities

import android.os.Bundle
import android.view.View
import com.quanerex.android.remedies.databinding.ActivityCongratsBinding
import com.quanerex.android.remedies.models.dto.CongratsModel
import com.quanerex.android.remedies.presenters.CongratsPresenter
import com.quanerex.android.remedies.tracking.EventTracker
import com.quanerex.android.remedies.views.CongratsView

/**
 * The screen that closes an identity validation: title, subtitle and image from the
 * CongratsModel, coloured by its status, with the model's buttons.
 */
class CongratsActivity :
    AbstractActivity<ActivityCongratsBinding, CongratsView, CongratsPresenter, CongratsModel, EventTracker>(),
    CongratsView {

    override fun onCreate(bundle: Bundle?) {
        binding = ActivityCongratsBinding.inflate(layoutInflater)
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

    /**
     * Paints the whole screen in the status colour.
     */
    fun changeBackgroundColor(colorRes: Int) {
        binding.root.setBackgroundColor(resources.getColor(colorRes))
    }

    override fun getScreenPath(): String = "activity/congrats"

    override fun getMvpView(): CongratsView = this

    override fun createPresenter(): CongratsPresenter = CongratsPresenter()

    override fun getActivityName(): String = "congrats_activity"

    override fun getRootView(): View = binding.root
}
