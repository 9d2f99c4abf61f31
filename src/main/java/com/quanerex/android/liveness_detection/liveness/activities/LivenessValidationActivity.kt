package com.quanerex.android.liveness_detection.liveness.activities

import android.os.Bundle
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.liveness_detection.liveness.tracking.LivenessTracker
import java.util.HashMap

/**
 * LivenessValidationActivity is an open class that extends AbstractLivenessActivity.
 *
 * This class attaches the liveness validation presenter and tracks its params when created.
 *
 */
open class LivenessValidationActivity : AbstractLivenessActivity() {


    final override fun createPresenter(): LivenessValidationPresenter {
        return LivenessValidationPresenter()
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached only after super.onCreate, and tracking reads
        // presenter.params, so it has to follow the attach.
        val presenter = delegate.presenter as LivenessValidationPresenter
        presenter.attachView(this)
        val tracker : LivenessTracker = presenter.tracker
        val tracks : HashMap<String, String?> = HashMap()
        // params are sent as their toString() under paramsKey. This runs on every onCreate,
        // including when the activity is recreated.
        tracks[tracker.paramsKey] = presenter.params.toString()
        tracker.sendTrack(tracker.validationPath, tracks)

    }
}
