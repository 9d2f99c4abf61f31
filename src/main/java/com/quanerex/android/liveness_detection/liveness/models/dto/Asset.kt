package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * A thing drawn on a liveness step (an image, a control such as the close or back button, a
 * footer): where it goes, what a tap on it does and the sound it plays.
 */
class Asset {
    var type: String? = null
    var value: String? = null
    var position: String? = null
    var isCentered: Boolean = false
    var action: String? = null
    var audio: String? = null
    @Suppress("PropertyName")
    var content_description: String? = null
}
