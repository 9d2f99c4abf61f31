package com.quanerex.android.liveness_detection.liveness.models.dto

import models.dto.view.ViewSizeConfigurationModel

/**
 * A liveness session as the server sets it up: its id, the steps shown around the scan, the look
 * of the scanner in each light mode, its texts, the watcher of its screen and the tracking data.
 */
class CustomizationModel : AbstractModel() {
    var sessionId: String? = null
    var viewSizeConfiguration: ViewSizeConfigurationModel = ViewSizeConfigurationModel()
    var customization: DesignCustomizationModel? = null
    var lowLightCustomization: DesignCustomizationModel? = null
    var dynamicDimmingCustomization: DesignCustomizationModel? = null
    var wording: WordingModel? = null
    private var landing: LivenessStepViewModel? = null
    private var permission: LivenessStepViewModel? = null
    private var fallback: LivenessStepViewModel? = null
    private var deviceNotSupported: LivenessStepViewModel? = null
    private var faceTecActivityWatcher: FaceTecActivityWatcherModel? = null
    private var trackingInfo: HashMap<String, Any?>? = null

    fun landingStep(): LivenessStepViewModel? = landing

    fun permissionStep(): LivenessStepViewModel? = permission

    fun fallbackStep(): LivenessStepViewModel? = fallback

    fun deviceNotSupportedStep(): LivenessStepViewModel? = deviceNotSupported

    fun watcherModel(): FaceTecActivityWatcherModel? = faceTecActivityWatcher

    fun getTrackingInfo(): HashMap<String, Any?>? = trackingInfo
}
