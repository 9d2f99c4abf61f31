package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * Whether the scanner's screen is watched, and how long (ms) it may stay open before the flow
 * treats it as stuck.
 */
class FaceTecActivityWatcherModel {
    var isEnabled: Boolean = false
    var timeout: Long = 0L
}
