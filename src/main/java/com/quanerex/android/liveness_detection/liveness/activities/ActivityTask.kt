/*
 * Wraps one of two pieces of UI work in a Runnable to run later, choosing the work from the task
 * type fixed by the constructor used. On the liveness path it reads the presenter's
 * CustomizationModel, fills the shared DesignCustomizationMapper and DynamicStringsMapper objects
 * and pushes their contents into FaceTecSDK. It then either fires the step's auto-start action or
 * reveals the footer buttons and schedules a LivenessScreenUpdater. A failed initialization leads
 * to the device-not-supported flow or to a crash report and error message. On the remedy path it
 * builds the asset view on the CustomCameraActivity, keeps it hidden while its text is set up,
 * then animates it in. Each liveness run replaces the mapper objects' previous contents rather
 * than merging with them.
 */
package com.quanerex.android.liveness_detection.liveness.activities

import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.google.firebase.ml.modeldownloader.internal.fadeInFromSide
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.liveness_detection.liveness.models.dto.CustomizationModel
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.liveness_detection.liveness.utils.DesignCustomizationMapper
import com.quanerex.android.liveness_detection.liveness.utils.DynamicStringsMapper
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.models.dto.Asset
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity
import java.util.HashMap

/**
 * Runs either the handling of the FaceTec SDK initialization result or the setup of the
 * remedy camera progress bar, depending on how it was built.
 */
class ActivityTask private constructor(

    val taskType: Int,

    val flag: Boolean,

    val activity: MvpAbstractActivity<*, *>,

    val payload: Any?,
) : Runnable {

    /**
     * Remedy-camera form: the asset becomes the payload and the animation switch becomes the flag,
     * so run() can later cast them back to Asset and a Boolean animation setting.
     */
    constructor(activity: CustomCameraActivity, asset: Asset, animation: Boolean) :
        this(TASK_REMEDY_CAMERA, animation, activity, asset)

    /**
     * Liveness form: the SDK result status is the payload and the success switch is the flag. Each
     * public constructor pairs a task type with matching activity and payload types, and the
     * primary constructor is private, so objects built here always carry types that the casts in
     * run() accept.
     */
    constructor(successful: Boolean, activity: AbstractLivenessActivity, resultStatus: FaceTecSDKStatus) :
        this(TASK_LIVENESS_VALIDATION, successful, activity, resultStatus)

    /**
     * The flag and payload mean different things in each branch, so they are unpacked with casts
     * that match the constructor which set them.
     */
    override fun run() {
        // Only TASK_LIVENESS_VALIDATION is matched explicitly; any other value, TASK_REMEDY_CAMERA
        // included, falls to the else branch.
        when (taskType) {
            TASK_LIVENESS_VALIDATION -> {
                // Here the flag means whether SDK initialization succeeded, and the payload is the
                // status it reported.
                handleLivenessValidation(
                    activity = activity as AbstractLivenessActivity,
                    resultStatus = payload as FaceTecSDKStatus,
                    successful = flag,
                )
            }

            else -> {
                // The unchecked casts would throw ClassCastException if the activity or payload
                // had other types; the remedy constructor is the only way to reach this branch
                // with the remedy code.
                handleRemedyCamera(
                    activity = activity as CustomCameraActivity,
                    asset = payload as Asset,
                    animation = flag,
                )
            }
        }
    }

    /**
     * The success path configures the SDK's look and strings from the presenter's model, then
     * moves the screen to its ready state. On failure, DEVICE_NOT_SUPPORTED gets its own state,
     * tracking and footer, while every other status is reported and shown as an error. The
     * activity's presenter must be a LivenessValidationPresenter whose model is a
     * CustomizationModel, or the casts throw.
     */
    private fun handleLivenessValidation(
        activity: AbstractLivenessActivity,
        resultStatus: FaceTecSDKStatus,
        successful: Boolean,
    ) {
        if (successful) {
            val presenter = activity.delegate.presenter as LivenessValidationPresenter
            // presenter.view may be null; context is then null and is passed on as null to the
            // context-taking appliers below.
            val context = (presenter.view as AbstractLivenessActivity?)?.getContext()
            // Only the three look sets are read from this model; the wording is read from
            // presenter.model again further down.
            val customizationModel = presenter.model as CustomizationModel

            // Inside apply, the unqualified applyX calls and the three customization properties
            // belong to DesignCustomizationMapper, so every result is stored on that shared
            // object.
            DesignCustomizationMapper.apply {
                // New objects are created on each run, so settings from an earlier run never carry
                // over. A set whose model part is null is still sent to the SDK below, holding
                // only the defaults of a new FaceTecCustomization.
                primaryCustomization = FaceTecCustomization()
                secondaryCustomization = FaceTecCustomization()
                tertiaryCustomization = FaceTecCustomization()

                // These model parts map one-to-one onto the sets: customization fills primary,
                // lowLightCustomization fills secondary and dynamicDimmingCustomization fills
                // tertiary.
                val customization = customizationModel.customization
                val lowLightCustomization = customizationModel.lowLightCustomization
                val dynamicDimmingCustomization = customizationModel.dynamicDimmingCustomization

                // The same nine appliers run for each set. Four of them (feedback, guidance,
                // result screen, vocal guidance) also receive the possibly null context; the other
                // five take only the target set and the model part.
                if (customization != null) {
                    applyCancelButtonCustomization(primaryCustomization, customization)
                    applyFrameCustomization(primaryCustomization, customization)
                    applySecurityWatermark(primaryCustomization, customization)
                    applyOverlayCustomization(primaryCustomization, customization)
                    applyFeedbackCustomization(context, primaryCustomization, customization)
                    applyOvalCustomization(primaryCustomization, customization)
                    applyGuidanceCustomization(context, primaryCustomization, customization)
                    applyResultScreenCustomization(context, primaryCustomization, customization)
                    applyVocalGuidanceCustomization(context, primaryCustomization, customization)
                }

                // With a null low-light part, secondaryCustomization keeps its defaults; dynamic
                // dimming below behaves the same way.
                if (lowLightCustomization != null) {
                    applyCancelButtonCustomization(secondaryCustomization, lowLightCustomization)
                    applyFrameCustomization(secondaryCustomization, lowLightCustomization)
                    applySecurityWatermark(secondaryCustomization, lowLightCustomization)
                    applyOverlayCustomization(secondaryCustomization, lowLightCustomization)
                    applyFeedbackCustomization(context, secondaryCustomization, lowLightCustomization)
                    applyOvalCustomization(secondaryCustomization, lowLightCustomization)
                    applyGuidanceCustomization(context, secondaryCustomization, lowLightCustomization)
                    applyResultScreenCustomization(context, secondaryCustomization, lowLightCustomization)
                    applyVocalGuidanceCustomization(context, secondaryCustomization, lowLightCustomization)
                }

                if (dynamicDimmingCustomization != null) {
                    applyCancelButtonCustomization(tertiaryCustomization, dynamicDimmingCustomization)
                    applyFrameCustomization(tertiaryCustomization, dynamicDimmingCustomization)
                    applySecurityWatermark(tertiaryCustomization, dynamicDimmingCustomization)
                    applyOverlayCustomization(tertiaryCustomization, dynamicDimmingCustomization)
                    applyFeedbackCustomization(context, tertiaryCustomization, dynamicDimmingCustomization)
                    applyOvalCustomization(tertiaryCustomization, dynamicDimmingCustomization)
                    applyGuidanceCustomization(context, tertiaryCustomization, dynamicDimmingCustomization)
                    applyResultScreenCustomization(context, tertiaryCustomization, dynamicDimmingCustomization)
                    applyVocalGuidanceCustomization(context, tertiaryCustomization, dynamicDimmingCustomization)
                }
            }

            // The three sets are sent only after every applier has run, and each is sent on every
            // successful run, customized or not.
            FaceTecSDK.setCustomization(DesignCustomizationMapper.primaryCustomization)
            FaceTecSDK.setLowLightCustomization(DesignCustomizationMapper.secondaryCustomization)
            FaceTecSDK.setDynamicDimmingCustomization(DesignCustomizationMapper.tertiaryCustomization)

            // Context and wording are read from the presenter again; activityContext can be null
            // in the same way as context above.
            val activityContext = (presenter.view as AbstractLivenessActivity?)?.getContext()
            val wordingModel = (presenter.model as CustomizationModel).wording
            DynamicStringsMapper.apply {
                // A new map is created on each run, so only keys written below are present; with a
                // null wording model the SDK receives an empty map.
                stringsMap = HashMap()

                // Each group from actions to presession writes all of its keys even when the group
                // itself is null, because this?.x ?: "" stores an empty string. For example, a
                // null actions group still adds four entries, one per action key. Each key is the
                // id that getStringResourceId looks up for the given resource name.
                wordingModel?.apply {
                    actions.apply {
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_action_continue"), this?.continueLabel ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_action_im_ready"), this?.imReadyLabel ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_action_ok"), this?.okLabel ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_action_try_again"), this?.tryAgainLabel ?: "")
                    }
                    // Four camera-permission keys; a null label inside a present group becomes an
                    // empty string in the same way.
                    cameraPermission.apply {
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_camera_permission_enable_camera"), this?.enableCamera ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_camera_permission_header"), this?.header ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_camera_permission_launch_settings"), this?.launchSettings ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_camera_permission_message_enroll"), this?.messageEnroll ?: "")
                    }
                    // Nine feedback keys, written with the same null-to-empty rule.
                    feedback.apply {
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_center_face"), this?.centerFace ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_face_not_found"), this?.faceNotFound ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_face_not_looking_straight_ahead"), this?.faceNotLookingStraightAhead ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_face_not_upright"), this?.faceNotUpright ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_hold_steady"), this?.holdSteady ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_move_phone_away"), this?.movePhoneAway ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_move_phone_closer"), this?.movePhoneCloser ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_move_phone_to_eye_level"), this?.movePhoneToEyeLevel ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_feedback_use_even_lighting"), this?.useEvenLighting ?: "")
                    }
                    // Four instruction keys: two headers and two messages.
                    instructions.apply {
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_instructions_header_ready_1"), this?.headerReady1 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_instructions_header_ready_2"), this?.headerReady2 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_instructions_message_ready_1"), this?.messageReady1 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_instructions_message_ready_2"), this?.messageReady2 ?: "")
                    }
                    // The result group contributes a single key.
                    result.apply {
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_result_facescan_upload_message"), this?.facescanUploadMessage ?: "")
                    }
                    // Seven retry keys.
                    retry.apply {
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_retry_header"), this?.header ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_retry_ideal_image_label"), this?.idealImageLabel ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_retry_instruction_message_1"), this?.instructionMessage1 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_retry_instruction_message_2"), this?.instructionMessage2 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_retry_instruction_message_3"), this?.instructionMessage3 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_retry_subheader_message"), this?.subheaderMessage ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_retry_your_image_label"), this?.yourImageLabel ?: "")
                    }
                    // Ten presession keys, which brings the unconditional total for a non-null
                    // wording model to 39 (4 + 4 + 9 + 4 + 1 + 7 + 10).
                    presession.apply {
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_brighten_your_environment"), this?.brightenYourEnvironment ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_conditions_too_bright"), this?.conditionsTooBright ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_eyes_straight_ahead"), this?.eyesStraightAhead ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_frame_your_face"), this?.frameYourFace ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_hold_steady_1"), this?.holdSteady1 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_hold_steady_2"), this?.holdSteady2 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_hold_steady_3"), this?.holdSteady3 ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_neutral_expression"), this?.neutralExpression ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_position_face_straight_in_oval"), this?.positionFaceStraightInOval ?: "")
                        stringsMap.put(getStringResourceId(activityContext, "FaceTec_presession_remove_dark_glasses"), this?.removeDarkGlasses ?: "")
                    }
                    // Accessibility strings are only overridden when a value is provided
                    accessibility.apply {
                        // Unlike the groups above, a null accessibility group or null value adds
                        // nothing, so the key stays absent instead of mapping to an empty string;
                        // this group can add up to 15 entries.
                        if (this != null) {
                            this.cancelButton?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_cancel_button"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFaceNotOnCamera?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_not_on_camera"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFacePointingTooFarLeft?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_pointing_too_far_left"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFacePointingTooFarRight?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_pointing_too_far_right"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFaceRotatedTooFarLeft?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_rotated_too_far_left"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFaceRotatedTooFarRight?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_rotated_too_far_right"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFaceTooFarLeft?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_too_far_left"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFaceTooFarRight?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_too_far_right"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFaceTooHigh?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_too_high"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackFaceTooLow?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_face_too_low"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackHoldDeviceToEyeLevel?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_hold_device_to_eye_level"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackMovePhoneAway?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_move_phone_away"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.feedbackMovePhoneCloser?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_feedback_move_phone_closer"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.tapGuidance?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_tap_guidance"),
                                    value,
                                )
                            }
                        }
                        if (this != null) {
                            this.torchButton?.let { value ->
                                stringsMap.put(
                                    getStringResourceId(activityContext, "FaceTec_accessibility_torch_button"),
                                    value,
                                )
                            }
                        }
                    }
                }
            }
            // The whole map is handed over once, after every group is written. With a non-null
            // wording model and distinct resource ids it holds 39 entries, plus one for each
            // non-null accessibility value, up to 54 in total.
            FaceTecSDK.setDynamicStrings(DynamicStringsMapper.stringsMap)

            (presenter.view as AbstractLivenessActivity?)?.let { view ->
                val stepViewModel = (view.delegate.presenter as LivenessValidationPresenter).getStepModel()
                // autoStart must be exactly true; a null step model or a false value takes the
                // else branch, which shows the buttons.
                if (stepViewModel?.autoStart == true) {
                    // When auto-starting, the action is tracked only while the presenter is
                    // WAITING; in any other state nothing happens and no delayed update is
                    // scheduled.
                    if ((view.delegate.presenter as LivenessValidationPresenter).state == AbstractLivenessPresenter.State.WAITING) {
                        view.trackButtonAction(stepViewModel.autoStartAction)
                    }
                } else {
                    // The loading-to-buttons swap runs only when the buttons container is GONE, so
                    // a repeat run with the buttons already visible skips it.
                    if (view.binding.ldFooterButtonsContainer.visibility == View.GONE) {
                        fadeOutWithDelay(view.binding.ldFooterLoadingContainer, "bottom", 0L)
                        fadeInWithDelay(view.binding.ldFooterButtonsContainer, "bottom", 0L)
                    }

                    // LivenessScreenUpdater(view, 1) runs on the main looper 250 ms later, whether
                    // or not the swap above took place.
                    Handler(Looper.getMainLooper()).postDelayed(LivenessScreenUpdater(view, 1), 250L)
                }
            }
        } else {
            // Of all failure statuses, only DEVICE_NOT_SUPPORTED avoids the crash report.
            if (FaceTecSDKStatus.DEVICE_NOT_SUPPORTED == resultStatus) {
                // The presenter state is set first, before the view's delayed work is scheduled
                // 1000 ms ahead and before the screen is tracked.
                val presenter = (activity.delegate.presenter as LivenessValidationPresenter).apply {
                    state = AbstractLivenessPresenter.State.DEVICE_NOT_SUPPORTED
                }

                (presenter.view as AbstractLivenessActivity?)?.let { view ->
                    view.scheduleDelayed(1000L)
                }

                // The device-not-supported path is tracked through the presenter's own tracker.
                presenter.tracker.run {
                    trackView(deviceNotSupportedPath)
                }

                // Uses the same 1000 ms delay as the scheduleDelayed call above, and no visibility
                // check is made on the buttons container first.
                fadeInWithDelay(activity.binding.ldFooterButtonsContainer, "bottom", 1000L)
            } else {
                // The report uses the tag "facetec_initialization" with the status name as its
                // second argument, and the exception message has the form "name: toString()" of
                // the status.
                CrashReporter.trackException(
                    "facetec_initialization",
                    resultStatus.name,
                    TrackableException(
                        String.format(
                            "%s: %s",
                            resultStatus.name,
                            resultStatus.toString(),
                        ),
                    ),
                )

                // The user sees the app's secondary error text from application resources, not the
                // status itself.
                activity.showError(
                    activity.applicationContext.getString(R.string.ld_secondary_error_message),
                )
            }
        }
    }

    /**
     * Builds the progress view from the asset, keeps it transparent while its text animation is
     * set up, then reveals it. The created view must contain R.id.iv_first_progress_bar_text: if
     * the container or that TextView is null, the !! throws NullPointerException.
     */
    private fun handleRemedyCamera(
        activity: CustomCameraActivity,
        asset: Asset,
        animation: Boolean,
    ) {
        // Inside with, progressBarContainer, createAssetView and showAnimatedView belong to the
        // CustomCameraActivity, so the new view is stored on the activity.
        with(activity) {
            // The constructor's animation flag is passed only here; showAnimatedView takes its own
            // animation switch from the asset's configuration.
            progressBarContainer = createAssetView(asset, animation)
            // Alpha 0 keeps the container invisible until the fadeInFromSide call at the end. The
            // placeholder text set next is a single space, not an empty string.
            progressBarContainer?.alpha = 0f
            (progressBarContainer?.findViewById<TextView>(R.id.iv_first_progress_bar_text))!!.text =
                " "
            // A null asset value becomes an empty string. The third argument is fixed at true and
            // the last at 300L, while the animation switch, the out and in sides and the text
            // duration all come from the asset's progress bar configuration.
            showAnimatedView(
                asset.getValue().orEmpty(),
                asset.getProgressBarConfiguration().isDoAnimation(),
                true,
                asset.getProgressBarConfiguration().getTextAnimationSideOut(),
                asset.getProgressBarConfiguration().getTextAnimationSideIn(),
                asset.getProgressBarConfiguration().getTextAnimationDuration(),
                300L,
            )
            // This line is reached only if the !! above did not throw, so the container existed at
            // that point; it is passed with side "bottom", 0L and 300L.
            progressBarContainer?.let { container -> fadeInFromSide(container, "bottom", 0L, 300L) }
        }
    }

    /**
     * Task type codes. run() compares only the liveness code, so the remedy code is stored on the
     * task but never read there.
     */
    companion object {
        const val TASK_LIVENESS_VALIDATION = 0

        const val TASK_REMEDY_CAMERA = 1
    }
}
