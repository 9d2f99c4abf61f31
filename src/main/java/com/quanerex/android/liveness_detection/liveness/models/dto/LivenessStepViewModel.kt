package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * One screen of the liveness flow (landing, permission, fallback, unsupported ...): its background,
 * images, controls, buttons and footer, and whether it moves on by itself.
 */
class LivenessStepViewModel {
    var backgroundColor: String? = null
    var images: List<Asset>? = null
    var controlAssets: List<Asset>? = null
    var footerAsset: Asset? = null
    var buttonActions: List<ButtonActionModel>? = null
    var buttonsOrientation: String? = null
    /** The space between two buttons, in dp. */
    var buttonMargin: Float = 0f
    var autoAdvance: Boolean = false
    /** Milliseconds before an auto-advancing step moves on. */
    var autoAdvanceDelay: Long = 0L
    var accessibilityMessage: String? = null
    /** The step runs [autoStartAction] by itself while the flow waits. */
    var autoStart: Boolean = false
    var autoStartAction: ButtonActionModel? = null
}
