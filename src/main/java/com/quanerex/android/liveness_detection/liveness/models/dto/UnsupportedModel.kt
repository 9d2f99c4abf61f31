package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * The answer for a device the scan cannot run on: the step to show instead.
 */
class UnsupportedModel : AbstractModel() {
    private var unsupported: LivenessStepViewModel? = null

    fun unsupportedStep(): LivenessStepViewModel? = unsupported
}
