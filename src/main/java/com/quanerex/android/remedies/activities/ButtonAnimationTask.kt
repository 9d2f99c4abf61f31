package com.quanerex.android.remedies.activities

import android.view.View
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay

/**
 * Brings a step button (close, back) in from the side its asset names, after the step's delay.
 * A missing side makes the button fade in where it stands.
 */
class ButtonAnimationTask(val view: View, val side: String?, val delay: Long) : Runnable {

    override fun run() {
        fadeInWithDelay(view, side ?: "center", delay)
    }
}
