/*
 * Runs a multi-step camera capture screen. It shows the step that matches the presenter's state
 * (permission, landing, camera, fallback, confirmation or uploading), builds that step's asset
 * views into the header, body, footer and figure containers, and passes user actions to the
 * presenter through handleAction and playVoiceGuidance. The lifecycle methods own the camera:
 * onCreate restores the presenter state and, outside test mode, builds a CameraView inside a
 * CustomCameraListener, while onResume re-registers frame processing, reopens or reconfigures the
 * camera and installs a crash handler that onPause removes. Camera permission is requested with a
 * fixed request code and caller id, and onEvent checks both before it configures and starts the
 * camera. Upload results arrive through the data dispatcher and are handled at once or kept in
 * pendingBundle until the next resume; most view changes are queued on the main thread, some after
 * fixed delays.
 */
package com.quanerex.android.remedies.activities

import com.airbnb.lottie.LottieAnimationView
import android.graphics.Point
import android.Manifest
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.ml.modeldownloader.internal.fadeInCenter
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.tortadex.driver.R
import com.tortadex.driver.view.components.list.DeferredViewAction
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.commons.data.dispatcher.DataSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DefaultEngine
import com.quanerex.android.liveness_detection.liveness.activities.CrashHandler
import com.quanerex.android.permission.PermissionComponent
import com.quanerex.android.permission.permissions.PermissionsResultEvent
import com.quanerex.android.remedies.components.ui.ModalButton
import com.quanerex.android.remedies.components.ui.ModalBuilder
import com.quanerex.android.remedies.databinding.IvActivityCustomCameraBinding
import com.quanerex.android.remedies.fragments.BottomSheetFragment
import com.quanerex.android.remedies.fragments.CarouselFragment
import com.quanerex.android.remedies.models.dto.Asset
import com.quanerex.android.remedies.models.dto.ButtonActionModel
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.models.dto.PollingModel
import com.quanerex.android.remedies.models.dto.customcamera.StepViewModel
import com.quanerex.android.remedies.models.dto.customcamera.VanillaConfigurationModel
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.presenters.CustomCameraPresenter.State
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.utils.DrawAssetUtils.Side
import com.quanerex.android.remedies.utils.PictureUtils
import com.quanerex.android.remedies.views.CustomCameraView
import com.quanerex.android.remedies.wrappers.CustomCameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import android.net.Uri
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.min

/**
 * Responsabilidades:
 * - Gestión de UI y interacciones del usuario
 * - Configuración de componentes (cámara, modales, etc.)
 * - Delegación de lógica de negocio al Presenter
 *
 * @see CustomCameraPresenter
 */
open class CustomCameraActivity :
    AbstractActivity<IvActivityCustomCameraBinding, CustomCameraView, CustomCameraPresenter, CustomCameraModel, CustomCameraTracker>(),
    CustomCameraView, DataSubscriber {

    /**
     * Camera view and listener pair; it stays null in test mode, so every use of it below goes
     * through a null check or a safe call.
     */
    var cameraWrapper: CustomCameraListener? = null
    /**
     * Looked up by bindViews; each stays null when the layout lacks the fragment or holds a
     * fragment of another type.
     */
    var carouselFragment: CarouselFragment? = null
    var bottomSheetFragment: BottomSheetFragment? = null

    // ----------------------------------------
    // COMPONENTES INTERNOS
    // ----------------------------------------

    var progressBarContainer: RelativeLayout? = null
    /**
     * Set by showStep to the view built for a scan_animation asset; a later step with such an
     * asset replaces it.
     */
    var scanAnimationView: RelativeLayout? = null

    // ----------------------------------------
    // ESTADO INTERNO
    // ----------------------------------------

    var pendingCount = 0
    /**
     * Restored from the saved state in onCreate and written back in onSaveInstanceState; when
     * true, onCreate does not configure the camera view.
     */
    var skipStart = false
    /**
     * Checked and cleared by onResume, which then reconfigures the camera and applies the
     * autoStart setting again instead of only reopening the preview.
     */
    var cameraNeedsRestart = false

    /**
     * Reference point for trackStepTime, which reports the milliseconds elapsed since this value.
     */
    var startTime: Long = 0L
    var lastTimeA: Long = 0L
    var lastTimeB: Long = 0L
    /**
     * Handler that was in place before onResume installed the CrashHandler; onPause puts it back.
     */
    var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Upload result that onEvent received while the screen was not resumed or not uploading;
     * onResume consumes it at most once and then clears it.
     */
    var pendingBundle: Bundle? = null
    /**
     * Voice guidance toggles built by showStep; when not loading, it detaches both from their
     * parents and nulls these fields before it builds the next step.
     */
    var voiceGuidanceOnView: LinearLayout? = null
    var voiceGuidanceOffView: LinearLayout? = null

    var items = ArrayList<View>()

    fun requestCameraPermission() {
        // The request code 10102 and the caller id "remedies-camera" are the values onEvent
        // checks, so a change here needs the same change there. The request is tracked as soon as
        // it is issued, not when the user answers.
        val permissions = arrayOf(Manifest.permission.CAMERA)
        getBehaviour(PermissionComponent::class.java)?.doRequestPermissions(
            permissions,
            10102,
            "remedies-camera"
        )
        val tracking = presenter.tracker as CustomCameraTracker
        val data = HashMap<String, Any?>()
        data["permission"] = permissions.joinToString()
        tracking.trackEvent(tracking.askPermission, data)
    }

    fun trackStepTime() {
        // Elapsed time is measured from startTime, and the step name comes from the state at the
        // moment of the call, so it names the step that is ending when setupStepViews runs it.
        val elapsed = System.currentTimeMillis() - startTime
        val tracking = presenter.tracker as CustomCameraTracker
        val presenter = presenter
        // For LANDING an error step takes precedence over vanilla, and vanilla needs both an
        // attached view and a chosen vanilla configuration key; otherwise it is plain landing. Any
        // state not listed is reported as none.
        val stepName = when (presenter.state) {
            State.PERMISSION -> "permission"
            State.LANDING -> if (presenter.stepViewModel.getIsError()) "landing_error" else if (presenter.view != null && presenter.vanillaConfigurationKey != null) "landing_vanilla" else "landing"
            State.CAMERA -> "camera"
            State.FALLBACK -> "fallback"
            State.CONFIRMATION -> "confirmation"
            State.UPLOADING -> "uploading"
            else -> "none"
        }
        val data = HashMap<String, Any?>()
        data["step_time"] = elapsed
        data["step_name"] = stepName
        tracking.trackEvent(tracking.stepTime, data)
    }

    fun scheduleDelayedStart() {
        // Action 11 of CustomCameraActionRunnable runs on the main thread 1.5 seconds after this
        // call.
        Handler(Looper.getMainLooper()).postDelayed(CustomCameraActionRunnable(this, 11), 1500L)
    }

    fun closeBottomSheet() {
        // Only collapses the sheet. The fragment's binding must be present, because the non-null
        // assertion throws without it.
        bottomSheetFragment?.let { (it.binding!!.secondaryView as AndesBottomSheet).collapse() }
    }

    /**
     * Crea un RelativeLayout con el contenido dinámico del asset
     */
    fun createAssetView(asset: Asset, fromConfig: Boolean): RelativeLayout {
        val builder = RemediesViewUtils.INSTANCE
        // The container comes from the asset's container name: header and body map to their own
        // containers, while footer, any other name, null or empty all go to the footer container.
        // getAssetTargetContainer maps differently: there footer means the footer figure container
        // and unknown names mean the step view container.
        val targetContainer = if (!asset.getContainer().isNullOrEmpty()) {
            when (asset.getContainer()) {
                "header" -> binding.ivHeaderContainer
                "body" -> binding.ivBodyContainer
                "footer" -> binding.ivFooterContainer
                else -> binding.ivFooterContainer
            }
        } else {
            binding.ivFooterContainer
        }

        // The cast requires the shared view builder to return a RelativeLayout for this call;
        // fromConfig is passed through unchanged.
        return builder.createAssetView(
            asset,
            targetContainer,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            this,
            fromConfig
        ) as RelativeLayout
    }

    fun removeProgressBar() {
        // The early return lets this be called again after the bar is gone, as
        // animateProgressBarOut and onBackPressed may both do; nulling the field at the end is
        // what makes later calls return here.
        if (!hasProgressBar()) return

        progressBarContainer?.removeAllViews()
        val parent = progressBarContainer?.parent as ViewGroup?
        parent?.removeView(progressBarContainer)
        progressBarContainer = null
    }

    /**
     * Fades the progress bar out and removes it once the fade (500 ms) is over.
     */
    fun animateProgressBarOut() {
        val container = progressBarContainer ?: return
        fadeOutWithDelay(container, "center", 0L)
        // removeProgressBar checks the field again, so a bar already removed during the wait is
        // left alone.
        Handler(Looper.getMainLooper()).postDelayed({ removeProgressBar() }, 500L)
    }

    /**
     * Secuencia de animaciones al mostrar el mensaje inferior
     */
    fun showBottomMessage() {
        // A single space is shown as the text, sliding out and in at the bottom over 300 ms with
        // no start delay; action 13 then runs on the UI thread, and action 14 follows 600 ms
        // later.
        showAnimatedView(" ", false, true, "bottom", "bottom", 300L, 0L)

        runOnUiThread(CustomCameraActionRunnable(this, 13))

        Handler(Looper.getMainLooper()).postDelayed(CustomCameraActionRunnable(this, 14), 600L)
    }

    fun hideBottomMessage() {
        // Action 23 runs on the UI thread at once and action 24 after 500 ms, the same two-stage
        // pattern as showBottomMessage.
        runOnUiThread(CustomCameraActionRunnable(this, 23))
        Handler(Looper.getMainLooper()).postDelayed(CustomCameraActionRunnable(this, 24), 500L)
    }

    /**
     * Ejecuta acción cuando se presiona un asset con acción
     */
    fun executeAssetAction(asset: Asset) {
        // The asset's action goes to the presenter first, without animation or data; then its step
        // action id is passed on as a voice guidance recipe with redirect and animation on.
        presenter.handleAction(asset.getAction(), false, null)
        executeAction(asset.getStepAction(), true, true)
    }

    /**
     * Delega la acción al presenter con todos los parámetros necesarios
     */
    fun executeAction(recipeId: String?, redirect: Boolean, withAnimation: Boolean) {
        // The recipe id, which may be null, goes straight to playVoiceGuidance; showStep calls
        // this with the step's voice guidance audio and no redirect.
        presenter.playVoiceGuidance(recipeId, redirect, withAnimation)
    }

    fun isCameraOrFallback(): Boolean {
        val state = presenter.state
        return state == State.CAMERA || state == State.FALLBACK
    }

    /**
     * Obtiene el container correcto según el tipo de asset
     */
    fun getAssetTargetContainer(asset: Asset): RelativeLayout {
        // showStep places its assets with this mapping: body, flash and figure go to their own
        // containers, footer and header go to their figure containers, and any other name, null or
        // empty goes to the step view container. Example: an asset with container "footer" lands
        // in ivFooterFigureContainer here, but in ivFooterContainer through createAssetView.
        return if (!asset.getContainer().isNullOrEmpty()) {
            when (asset.getContainer()) {
                "body" -> binding.ivBodyContainer
                "footer" -> binding.ivFooterFigureContainer
                "header" -> binding.ivHeaderFigureContainer
                "flash" -> binding.ivFlashContainer
                "figure" -> binding.ivFigureContainer
                else -> binding.ivStepViewContainer
            }
        } else {
            binding.ivStepViewContainer
        }
    }

    fun getState(): State = presenter.state

    fun centerAllContainers() {
        // The bottom message starts first. Then the back button and every step container fade out
        // toward the side given for each, and the carousel fades only when its binding exists.
        showBottomMessage()

        val duration = 0L
        fadeOutWithDelay(binding.ivBackButton, "center", duration)
        fadeOutWithDelay(binding.ivStepViewContainer, "center", duration)
        fadeOutWithDelay(binding.ivFigureContainer, "center", duration)
        fadeOutWithDelay(binding.ivHeaderFigureContainer, "top", duration)
        carouselFragment?.binding?.let { fadeOutWithDelay(it.rootLayout, "center", 0L) }
        fadeOutWithDelay(binding.ivBodyContainer, "center", duration)
        fadeOutWithDelay(binding.ivFooterFigureContainer, "bottom", duration)
        fadeOutWithDelay(binding.ivFooterButtonsContainer, "bottom", duration)
    }
    fun configureCameraView() {
        // Does nothing without a camera wrapper, as in test mode. The settings are applied before
        // the listener is attached: picture mode, back camera, flash, audio and shutter sound off,
        // and tap to autofocus using the wrapper's marker.
        cameraWrapper?.let { wrapper ->
            wrapper.cameraView.setMode(Mode.PICTURE)
            wrapper.cameraView.setFacing(Facing.BACK)
            wrapper.cameraView.setFlash(Flash.OFF)
            wrapper.cameraView.setAudio(Audio.OFF)
            wrapper.cameraView.setPlaySounds(false)
            wrapper.cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
            wrapper.cameraView.setAutoFocusMarker(wrapper.autoFocusMarker)
            wrapper.cameraView.setHdr(if (wrapper.model.cameraConfiguration.getHdrIsEnabled()) Hdr.ON else Hdr.OFF)
            wrapper.cameraView.setExperimental(wrapper.model.cameraConfiguration.getUseExperimentalCamera())
            // Only the exact string camera2 selects the Camera2 engine; any other value, null
            // included, selects Camera1.
            wrapper.cameraView.setEngine(
                if (wrapper.model.cameraConfiguration.getCameraEngine() == "camera2") Engine.CAMERA2 else Engine.CAMERA1
            )
            wrapper.cameraView.setPreview(Preview.GL_SURFACE)
            // Frame processing size limits are set only when positive, so 0 or a negative value
            // leaves the view's current limit unchanged.
            if (wrapper.model.cameraConfiguration.getFrameProcessingMaxWidth() > 0) {
                wrapper.cameraView.setFrameProcessingMaxWidth(wrapper.model.cameraConfiguration.getFrameProcessingMaxWidth())
            }
            if (wrapper.model.cameraConfiguration.getFrameProcessingMaxHeight() > 0) {
                wrapper.cameraView.setFrameProcessingMaxHeight(wrapper.model.cameraConfiguration.getFrameProcessingMaxHeight())
            }
            // Clearing before adding leaves the wrapper as the only camera listener, so repeated calls
            // from onCreate, the permission result and a restart do not register it more than
            // once.
            wrapper.cameraView.clearCameraListeners()
            wrapper.cameraView.addCameraListener(wrapper)
        }
    }
    fun saveBitmapToFile(
        bitmap: Bitmap,
        fromConfig: Boolean,
        metadata: HashMap<String, Any>?
    ) {
        // When no temp file can be created, nothing is saved and the method returns without
        // notifying anyone.
        val photoFile = getPhotoFile() ?: return

        // pictureSize holds the compression rate and pictureConfig the maximum side size, in the
        // order saveBitmap takes them.
        val pictureSize = (presenter.model as CustomCameraModel).cameraConfiguration.getCompressionRate()
        val pictureConfig = (presenter.model as CustomCameraModel).cameraConfiguration.getMaxSideSize()

        // The configured compression is the JPEG quality, the picture is turned 90 degrees and
        // scaled to the configured longest side. The UI thread is notified only when saving
        // succeeds.
        val success = PictureUtils.saveBitmap(
            bitmap,
            photoFile,
            pictureSize,
            90,
            pictureConfig
        )

        if (success) {
            runOnUiThread { onPictureSaved(photoFile, metadata, fromConfig) }
        }
    }

    /**
     * An automatically captured picture, saved to [photoFile], is shown for confirmation as a
     * manual one is: its [metadata] joins the upload headers, and it goes up flagged as captured
     * automatically, with the blurry validation unless [fromConfig] says the configuration turned
     * it off (a negative threshold).
     */
    fun onPictureSaved(photoFile: File, metadata: HashMap<String, Any>?, fromConfig: Boolean) {
        // Each metadata value becomes a string header and overwrites any header with the same key;
        // a null map adds nothing.
        metadata?.forEach { (key, value) -> presenter.extraHeaders[key] = value.toString() }
        presenter.hasPendingUpload = true
        presenter.isRecording = !fromConfig
        // showConfirmationImage loads this URI next, so it must be set before that call.
        presenter.imageUri = Uri.fromFile(photoFile)
        showConfirmationImage()
    }

    fun resumeCameraPreview() {
        val wrapper = cameraWrapper
        // The camera opens only when the wrapper exists and the permission is granted; without
        // permission the preview simply stays closed.
        if (wrapper != null && wrapper.activity.hasCameraPermission()) {
            wrapper.cameraView.open()
        }
    }

    /**
     * Anima el overlay de flash
     */
    fun animateFlashOverlay() {
        val flashView = binding.ivFlashContainer

        // Cancelling first makes a flash triggered during a fade restart from full opacity instead
        // of continuing the old fade.
        flashView.animate().cancel()
        flashView.alpha = 1.0f
        flashView.visibility = android.view.View.VISIBLE

        val currentState = presenter.model as CustomCameraModel
        // The fade length comes from the camera configuration's flash duration. Only the alpha is
        // animated, so the view stays visible at alpha 0 afterwards.
        flashView.animate()
            .alpha(0.0f)
            .setDuration(currentState.cameraConfiguration.getFlashDuration())
            .start()
    }

    /**
     * Muestra el modal Vanilla usando ModalBuilder
     */
    fun showVanillaModal() {
        val vanillaModel = presenter.vanillaConfiguration

        // The modal is built only when the subtitle is non-empty; it shows the title and the
        // subtitle. A button is added only when the action and its label are both non-null.
        if (!vanillaModel.getSubTitle().isNullOrEmpty()) {
            val builder = ModalBuilder().apply {
                title = vanillaModel.getTitle()
                description = vanillaModel.getSubTitle()

                vanillaModel.getAction()?.let { action ->
                    action.label?.let { text ->
                        buttonAction = ModalButton(text) {
                            performVanillaAction(vanillaModel)
                        }
                    }
                }
            }

            builder.build(applicationContext)?.show(this)
        }
    }

    private fun performVanillaAction(model: VanillaConfigurationModel) {
        // Each part of the action is read with a safe call; a missing action passes null ids and
        // false for animation, because only a true withAnimation turns animation on.
        presenter.handleAction(
            model.getAction()?.action,
            model.getAction()?.withAnimation == true,
            model.getAction()?.deeplink
        )
    }

    fun clearClickListeners() {
        // Reverses setupClickListeners, which onResume runs again to attach both listeners.
        binding.ivCloseButton.setOnClickListener(null)
        binding.ivBackButton.setOnClickListener(null)
    }

    fun animateProgressBar(textView: TextView, gradient: Boolean) {
        // Does nothing without a progress bar. The bar must contain its sub container, because the
        // non-null assertion throws otherwise.
        if (!hasProgressBar()) return

        // The target width comes from the text view and the gradient flag. Example: going from 200
        // px to 350 px, the animator moves the width through intermediate values over 300 ms,
        // easing in and out.
        val newWidth = RemediesViewUtils.INSTANCE.calculateWidthForProgressBarView(textView, gradient, this)

        val subContainer = progressBarContainer?.findViewById<RelativeLayout>(R.id.iv_progress_bar_sub_container)
        subContainer!!.let { view ->
            val currentWidth = view.width

            ValueAnimator.ofInt(currentWidth, newWidth).apply {
                duration = 300L
                interpolator = AccelerateDecelerateInterpolator()
                // Each frame sets the new width and assigns the params back to the view, which
                // requests a new layout at that width.
                addUpdateListener { v ->
                    val value = v.animatedValue as Int
                    val layoutParams = view.layoutParams
                    layoutParams.width = value
                    view.layoutParams = layoutParams
                }
                start()
            }
        }
    }

    final override fun onBackPressed() {
        val presenter = presenter

        // The cases are checked in order: confirmation first, then an open bottom sheet, then the
        // vanilla setting, and only after those the default back behaviour. Example: with the
        // sheet open during confirmation, the confirmation branch runs and the sheet stays open.
        when {
            presenter.state == State.CONFIRMATION -> {
                fadeOutWithDelay(binding.ivHeaderFigureContainer, "top", 0L)
                fadeOutWithDelay(binding.ivFooterFigureContainer, "bottom", 0L)
                fadeOutWithDelay(binding.ivFooterButtonsContainer, "bottom", 0L)
                removeProgressBar()
                // Action 0 runs 500 ms after the header, footer and button containers start fading
                // out; the progress bar is removed at once.
                Handler(Looper.getMainLooper()).postDelayed(CustomCameraActionRunnable(this, 0), 500L)
            }

            bottomSheetFragment?.sheetVisible == true -> {
                closeBottomSheet()
            }

            (presenter.model as CustomCameraModel).cameraConfiguration.getVanillaEnabled() -> {
                // With vanilla enabled, back is tracked, the bottom sheet selection and the
                // vanilla key are cleared, and the presenter runs check_step again with animation
                // instead of leaving the screen.
                val tracking = presenter.tracker as CustomCameraTracker
                tracking.trackExecutedAction("back_vanilla", presenter.model.getTrackInfo())
                bottomSheetFragment?.selectedValue = null
                val currentPresenter = presenter
                // Leaving the vanilla flow drops the chosen vanilla configuration.
                currentPresenter.vanillaConfigurationKey = null
                ButtonActionModel()
                presenter.handleAction("check_step", true, null)
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViews finds the fragments only after setContentView has inflated the layout that
        // holds them.
        binding = IvActivityCustomCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter.attachView(this)
        bindViews()
        carouselFragment?.view?.visibility = android.view.View.GONE

        // The configured compression rate and maximum side size are tracked once per creation,
        // before any saved state is applied.
        val tracking = presenter
        val tracker = (tracking.tracker as CustomCameraTracker)
        val model = (tracking.model as CustomCameraModel)
        val data = HashMap<String, Any?>()
        data["compression_rate"] = model.cameraConfiguration.getCompressionRate()
        data["max_size"] = model.cameraConfiguration.getMaxSideSize()
        tracker.trackEvent(tracker.cameraInitState, data)

        var lastState = State.INIT
        var savedPollingModel: PollingModel? = null

        // A missing state string falls back to INIT; State.valueOf throws for a name that is not a
        // State constant.
        savedInstanceState?.let { bundle ->
            val state = bundle.getString("presenter_state_param") ?: lastState.toString()
            lastState = State.valueOf(state)
            skipStart = bundle.getBoolean("skip_start_param")
            savedPollingModel = bundle.getParcelable("polling_model")
        }

        // State and polling model are set before the action handler is built, so it sees the
        // restored values rather than the defaults.
        presenter.state = lastState
        savedPollingModel?.let { presenter.pollingModel = it }
        presenter.initActionHandler()

        // Test mode is read from the saved state or the intent extras. In test mode no CameraView
        // is built, so cameraWrapper stays null and every camera call below does nothing.
        val isTestMode = savedInstanceState?.getBoolean("testing") == true ||
                intent.extras?.getBoolean("testing") == true

        if (!isTestMode) {
            // The CameraView is created with the application context and added to its container
            // before its layout params are read; they are then set to fill the container.
            cameraWrapper = CustomCameraListener(this, presenter.model as CustomCameraModel).apply {
                cameraView = CameraView(activity.applicationContext)
                activity.binding.ivCameraViewContainer.addView(cameraView)

                (cameraView.layoutParams as RelativeLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }.let { cameraView.layoutParams = it }
            }
        }

        // After a restore with skipStart set, the camera is not configured here.
        if (!skipStart) {
            configureCameraView()
        }

        bottomSheetFragment?.let {
            // A choice made in the bottom sheet first collapses it, then passes the recipe id, the
            // animation flag and the data to the presenter.
            it.callback = { recipeId, withAnimation, data ->
                closeBottomSheet()
                presenter.handleAction(recipeId, withAnimation, data)
            }
        }

        // The last tracked detection result is shared by every frame processor, not this
        // instance, so it is reset to keep an earlier session's result from carrying over.
        com.google.firebase.ml.modeldownloader.internal.n.g = ""

        // Action 1 runs on the main thread 800 ms after creation.
        Handler(Looper.getMainLooper())
            .postDelayed(CustomCameraActionRunnable(this, 1), 800L)
    }

    /**
     * Se destruye la Activity
     */
    final override fun onDestroy() {
        // Camera, voice guidance and its player are released before super.onDestroy.
        cameraWrapper?.releaseModel()
        presenter.stopVoiceGuidance()
        presenter.mediaPlayer?.release()
        super.onDestroy()
    }

    /**
     * Recibe el resultado del permiso de cámara
     */
    fun onEvent(event: PermissionsResultEvent?) {
        val evt = event ?: return

        val presenter = presenter

        // Only the result of requestCameraPermission is handled: both the caller id and request
        // code 10102 must match, and any other permission result returns here.
        if ("remedies-camera" != evt.callerId || evt.requestCode != 10102) {
            return
        }

        val permissions = arrayOf(Manifest.permission.CAMERA)
        // On grant the camera is configured first, then either started at once when autoStart is
        // set or shown through showCameraAfterDelay with no delay. These calls go through
        // presenter.view, so nothing happens while no view is attached.
        if (evt.areGranted(permissions)) {
            val tracking = presenter.tracker as CustomCameraTracker
            val data = HashMap<String, Any?>()
            data["permission"] = permissions.joinToString()
            tracking.trackEvent(tracking.permissionAccepted, data)
            (presenter.view as CustomCameraActivity?)?.configureCameraView()
            if ((presenter.model as CustomCameraModel).cameraConfiguration.getAutoStart()) {
                (presenter.view as CustomCameraActivity?)?.updateCameraState(true)
            } else {
                (presenter.view as CustomCameraActivity?)?.showCameraAfterDelay(0L)
            }
        } else if (State.PERMISSION != presenter.state) {
            // A denial is tracked and handled with action 6 only outside the PERMISSION state;
            // while the permission step is showing, a denial changes nothing here.
            val tracking = presenter.tracker as CustomCameraTracker
            val data = HashMap<String, Any?>()
            data["permission"] = permissions.joinToString()
            tracking.trackEvent(tracking.permissionDenied, data)
            (presenter.view as CustomCameraActivity?)?.let { activity ->
                activity.runOnUiThread(CustomCameraActionRunnable(activity, 6))
            }
        }
    }

    /**
     * Maneja el botón de hardware Atrás
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here and routed to the presenter's back action, so the method
        // returns true for it. onBackPressed is reached from the back button's click listener and
        // from showContent.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.handleAction("back", false, null)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Se pausa la Activity
     */
    final override fun onPause() {
        // Restores the handler that onResume saved before it installed the CrashHandler, so that
        // handler is only in place while the activity is resumed. When the saved handler was null,
        // this sets null as well.
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
        cameraWrapper?.closeCamera()
        cameraWrapper?.let { wrapper ->
            // Frames stop reaching the detection while the screen is paused.
            if (wrapper.isObjectDetectionEnabled) {
                wrapper.cameraView.removeFrameProcessor(wrapper)
            }
        }
        super.onPause()
    }

    /**
     * Se resume/inicia la Activity
     */
    final override fun onResume() {
        val windowAttributes = window
        // Keeps the screen on and dismisses the keyguard while this window shows.
        windowAttributes.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        windowAttributes.addFlags(android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        super.onResume()

        // Capture the current default before replacing it; reversing these two steps would save
        // the CrashHandler itself and onPause could never restore the previous handler.
        this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        CrashHandler(this, 1)
            .let { Thread.setDefaultUncaughtExceptionHandler(it) }

        setupClickListeners()

        // Subscribes on every resume so that upload results reach onEvent(Bundle).
        DataDispatcher.subscribe("upload_image_finish", this)

        val presenter = presenter
        val bundle = pendingBundle

        // An upload in progress is picked up again: a saved polling model restarts polling, and
        // otherwise a result that arrived while paused is handled now. Example: the upload ends
        // while the app is in the background, onEvent stores the bundle, and this branch passes it
        // to handleUploadResult.
        if (presenter.state == State.UPLOADING) {
            val responseConfig = presenter.pollingModel
            if (responseConfig != null) {
                presenter.handleAction("polling", false, null)
            } else {
                bundle?.let { presenter.handleUploadResult(it) }
            }
        }

        // Cleared in every case, so a result that was kept while the state was not UPLOADING is
        // not handled later.
        pendingBundle = null

        // Without camera permission no frames are processed and the camera stays closed.
        if (!hasCameraPermission()) return

        cameraWrapper?.let { wrapper ->
            // Frames reach the detection again, and only while it is enabled.
            if (wrapper.isObjectDetectionEnabled) {
                // Removing before adding keeps the wrapper registered once, however many times the
                // screen resumes.
                wrapper.cameraView.removeFrameProcessor(wrapper)
                wrapper.cameraView.addFrameProcessor(wrapper)
            }
        }

        // A pending restart reconfigures the camera and applies the autoStart setting again;
        // otherwise the preview is only reopened.
        if (cameraNeedsRestart) {
            cameraNeedsRestart = false
            configureCameraView()
            updateCameraState((presenter.model as CustomCameraModel).cameraConfiguration.getAutoStart())
        } else {
            resumeCameraPreview()
        }
    }

    /**
     * Guarda el estado para configuration changes (rotación)
     */
    final override fun onSaveInstanceState(bundle: Bundle) {
        // onCreate reads these keys back: presenter_state_param as the enum name, skip_start_param
        // and polling_model.
        bundle.apply {
            val presenter = presenter
            this.putParcelable("custom_camera_model", presenter.model)
            this.putString("presenter_state_param", presenter.state.toString())
            this.putBoolean("skip_start_param", skipStart)
            this.putParcelable("polling_model", presenter.pollingModel)
        }
        super.onSaveInstanceState(bundle)
    }

    /**
     * Se inicia la Activity
     */
    final override fun onStart() {
        super.onStart()
        // The action bar is hidden again on every start.
        supportActionBar?.hide()
    }

    final override fun onCameraStateChanged(enabled: Boolean) {
        // The change is posted to the main looper, so it runs after the current message even when
        // this is called on the main thread.
        CustomCameraRunnable(enabled, this)
            .let { Handler(Looper.getMainLooper()).post(it) }
    }

    fun applyContainerHeights() {
        // The model's container sizes set the header, body and footer heights as percentages of
        // the screen height.
        val currentState = presenter.model as CustomCameraModel
        setContainerHeightPercent(binding.ivHeaderContainer, currentState.containerSizes.getHeaderHeightPercent())
        setContainerHeightPercent(binding.ivBodyContainer, currentState.containerSizes.getBodyHeightPercent())
        setContainerHeightPercent(binding.ivFooterContainer, currentState.containerSizes.getFooterHeightPercent())
    }

    /**
     * Lógica principal de cambio de estado y UI
     *
     * @param delay Retraso en ms antes de ejecutar (para transiciones)
     */
    fun showStep(delay: Long) {
        val presenter = presenter

        // Missing steps fall back to an empty StepViewModel, except LANDING, which uses
        // the model's step view model as is. A null there, or any other state such as INIT, returns
        // before the UI is touched.
        val stepViewModel = when (presenter.state) {
            State.PERMISSION -> (presenter.model as CustomCameraModel).permissionStep ?: StepViewModel()
            State.CAMERA -> (presenter.model as CustomCameraModel).cameraStep ?: StepViewModel()
            State.FALLBACK -> (presenter.model as CustomCameraModel).fallbackStep ?: StepViewModel()
            State.CONFIRMATION -> (presenter.model as CustomCameraModel).confirmationStep ?: StepViewModel()
            State.LANDING -> (presenter.model as CustomCameraModel).stepViewModel
            State.UPLOADING -> (presenter.model as CustomCameraModel).uploadingStep ?: StepViewModel()
            else -> null
        }
            ?: return

        // The carousel fades in only while its fragment is attached to an activity, and fades out
        // whenever its binding exists.
        if (stepViewModel.getShowCarousel()) {
            carouselFragment?.takeIf { it.activity != null }?.let { fragment ->
                fadeInWithDelay(fragment.binding!!.rootLayout, "center", 0L)
            }
        } else {
            carouselFragment?.binding?.let { fadeOutWithDelay(it.rootLayout, "center", 0L) }
        }

        // While loading, the back and close buttons and the previous step's voice guidance views
        // are left alone. Otherwise both buttons get deferred action 8, and the voice guidance
        // views are detached and forgotten.
        if (!loading) {
            runOnUiThread(DeferredViewAction(binding.ivBackButton, 8, 1))
            runOnUiThread(DeferredViewAction(binding.ivCloseButton, 8, 1))
            voiceGuidanceOnView?.let {
                (it.parent as RelativeLayout?)?.removeView(it)
            }
            voiceGuidanceOnView = null
            voiceGuidanceOffView?.let {
                (it.parent as RelativeLayout?)?.removeView(it)
            }
            voiceGuidanceOffView = null
        }

        var clearHeader = false
        var clearFigure = false
        var clearBody = false
        var clearFooter = false
        var clearDefaultContainer = false

        // The flags mark which containers this step's assets use, so only those are emptied, and a
        // dinamic_text asset in figure or footer does not clear its container. Example: a header
        // image plus a footer dinamic_text clears only the header figure container.
        stepViewModel.getAssets().forEach { asset ->
            if (asset.getContainer().isNullOrEmpty()) {
                clearDefaultContainer = true
                return@forEach
            }
            when (asset.getContainer()) {
                "header" -> clearHeader = true
                "figure" -> if ("dinamic_text" != asset.getType()) {
                    clearFigure = true
                }
                "body" -> clearBody = true
                "footer" -> if ("dinamic_text" != asset.getType()) {
                    clearFooter = true
                }
            }
        }

        // The PERMISSION state empties every container whatever the assets are; the flash
        // container is emptied for every step.
        if (clearDefaultContainer || State.PERMISSION == presenter.state) {
            binding.ivStepViewContainer.removeAllViews()
        }
        if (clearFigure || State.PERMISSION == presenter.state) {
            binding.ivFigureContainer.removeAllViews()
        }
        if (clearHeader || State.PERMISSION == presenter.state) {
            binding.ivHeaderFigureContainer.removeAllViews()
        }
        if (clearBody || State.PERMISSION == presenter.state) {
            binding.ivBodyContainer.removeAllViews()
        }
        if (clearFooter || State.PERMISSION == presenter.state) {
            binding.ivFooterFigureContainer.removeAllViews()
        }
        binding.ivFlashContainer.removeAllViews()

        // The step's controls (close, back, voice guidance) are its hard-coded assets.
        stepViewModel.getHardcodedAssets().forEach { asset ->
            when (asset.getType()) {
                "close_button" -> {
                    RemediesViewUtils.INSTANCE.styleImageButton(binding.ivCloseButton, asset, applicationContext)
                    // The close and back buttons are styled from the asset and animated in from
                    // its intro orientation after the given delay.
                    runOnUiThread(ButtonAnimationTask(binding.ivCloseButton, asset.getIntoConfiguration().getOrientation(), delay))
                }

                "back_button" -> {
                    RemediesViewUtils.INSTANCE.styleImageButton(binding.ivBackButton, asset, applicationContext)
                    runOnUiThread(ButtonAnimationTask(binding.ivBackButton, asset.getIntoConfiguration().getOrientation(), delay))
                }

                "voice_guidance_off" -> {
                    val viewHolder = RemediesViewUtils.INSTANCE.createVoiceGuidance(applicationContext, layoutInflater, asset).apply {
                        image.setOnClickListener { view ->
                            executeAssetAction(asset)
                        }
                    }
                    // The view is added first because the container supplies its layout params,
                    // which are then set to full width and wrapped height.
                    getAssetTargetContainer(asset).addView(viewHolder.root)
                    (viewHolder.root.layoutParams as RelativeLayout.LayoutParams).apply {
                        width = RelativeLayout.LayoutParams.MATCH_PARENT
                        height = RelativeLayout.LayoutParams.WRAP_CONTENT
                    }.let { viewHolder.root.layoutParams = it }
                    RemediesViewUtils.INSTANCE.styleImageButton(viewHolder.root, asset, applicationContext)
                    // && binds tighter than ||: the view is shown when the asset starts hidden and the
                    // state is "not_init", or whenever the state is "deactivated", however the asset
                    // starts.
                    if (!asset.isShowed() && presenter.voiceGuidanceStatus == "not_init" || presenter.voiceGuidanceStatus == "deactivated") {
                        fadeInCenter(viewHolder.root)
                    }
                    // Kept so that the next showStep can detach it.
                    voiceGuidanceOffView = viewHolder.root
                }

                "voice_guidance_on" -> {
                    val viewHolder = RemediesViewUtils.INSTANCE.createVoiceGuidance(applicationContext, layoutInflater, asset).apply {
                        image.setOnClickListener { view ->
                            executeAssetAction(asset)
                        }
                    }
                    getAssetTargetContainer(asset).addView(viewHolder.root)
                    (viewHolder.root.layoutParams as RelativeLayout.LayoutParams).apply {
                        width = RelativeLayout.LayoutParams.MATCH_PARENT
                        height = RelativeLayout.LayoutParams.WRAP_CONTENT
                    }.let { viewHolder.root.layoutParams = it }
                    RemediesViewUtils.INSTANCE.styleImageButton(
                        viewHolder.root,
                        asset,
                        applicationContext
                    )
                    // Same precedence as the "off" button: shown when the asset starts hidden and
                    // "not_init", or whenever the state is "activated".
                    if (!asset.isShowed() && presenter.voiceGuidanceStatus == "not_init" || presenter.voiceGuidanceStatus == "activated") {
                        fadeInCenter(viewHolder.root)
                    }
                    voiceGuidanceOnView = viewHolder.root
                }
            }
        }

        // Assets are built in list order. dinamic_text assets become dynamic text shown on intro
        // and, according to their text configuration, on camera, while the rest are placed through
        // getAssetTargetContainer, and Lottie views start playing when autoPlay is set.
        if (!stepViewModel.getAssets().isNullOrEmpty()) {
            stepViewModel.getAssets().forEach { asset ->
                if ("dinamic_text" == asset.getType()) {
                    addDynamicText(asset, asset.getTextConfiguration().displayOnCamera, true)
                } else {
                    val view = RemediesViewUtils.INSTANCE.createAssetView(
                        asset,
                        getAssetTargetContainer(asset),
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        this
                    )
                    if (asset.animation.autoPlay) {
                        (view as? LottieAnimationView)?.playAnimation()
                    }
                    // The cast requires scan_animation assets to be built as RelativeLayout.
                    if (asset.getType() == "scan_animation") {
                        scanAnimationView = view as RelativeLayout
                    }
                }
            }
        }

        // Delayed action 0 receives the step and the delay, and it is queued only after every
        // asset view exists.
        runOnUiThread(DelayedActionRunnable(delay, this, stepViewModel, 0))

        val gradientStr = stepViewModel.getBackgroundColor()
        // A missing or empty background color gives transparent. Otherwise Color.parseColor reads
        // it, for example "#80000000", and throws for a string it cannot parse.
        val color = if (!gradientStr.isNullOrEmpty()) {
            Color.parseColor(gradientStr)
        } else {
            resources.getColor(R.color.andes_transparent)
        }

        binding.ivStepViewContainer.setBackgroundColor(color)

        // The step's voice guidance starts after its assets and animations have been queued.
        executeAction(stepViewModel.getVoiceGuidanceAudio(), false, true)
    }

    /**
     * Configura los listeners de click para los botones
     */
    fun setupClickListeners() {
        // Close leaves the flow through the presenter; back goes through the screen's back handling.
        binding.ivCloseButton.setOnClickListener { presenter.onCloseClicked() }

        // Click en botón atrás
        binding.ivBackButton.setOnClickListener { onBackPressed() }
    }

    /**
     * Configura el alto de un container según porcentaje del alto de pantalla
     *
     * @param container Container a configurar
     * @param size Porcentaje del tamaño (0 o menos para match_parent)
     */
    fun setContainerHeightPercent(container: RelativeLayout, size: Int) {
        // The size is read from the default display.
        val display = windowManager.defaultDisplay
        val displaySize = Point().also { display.getSize(it) }
        val displayWidth = displaySize.x
        val displayHeight = displaySize.y

        // Side.Y is fixed here, so the percentage is always taken of the display height.
        val screenSize = Side.Y.let { side ->
            when (side) {
                Side.X -> displayWidth
                Side.Y -> displayHeight
                else -> min(displayWidth, displayHeight)
            }
        }

        // Integer arithmetic truncates: 33 percent of a 2000 px height gives 660, and 33 percent
        // of 1001 gives 330. A size of zero or less fills the parent.
        val calculatedHeight = if (size > 0) {
            (size * screenSize) / 100
        } else {
            RelativeLayout.LayoutParams.MATCH_PARENT
        }

        container.layoutParams.apply {
            height = calculatedHeight
        }.let { container.layoutParams = it }
    }

    /**
     * Actualiza el estado de carga
     *
     * @param loading Si se está en estado de carga
     */
    override fun setLoading(loading: Boolean) {
        // Only a repeated request to start loading is skipped: true while already loading does
        // nothing, false always applies, and true while idle sets it. Each change that is applied
        // runs action 9 on the UI thread.
        if (!this.loading || !loading) {
            this.loading = loading
            runOnUiThread(CustomCameraActionRunnable(this, 9))
        }
    }

    /**
     * Muestra la imagen capturada en el layout de confirmación
     */
    fun showConfirmationImage() {
        // Loads the URI stored by onPictureSaved; action 10 follows on the UI thread.
        binding.ivConfirmationImage.setImageURI(presenter.imageUri)
        fadeInWithDelay(binding.ivConfirmationImage, "center", 0L)
        runOnUiThread(CustomCameraActionRunnable(this, 10))
    }

    final override fun bindViews() {
        // as? leaves a field null when its fragment is missing or of another type, and callers
        // reach both fields through safe calls.
        carouselFragment = supportFragmentManager.findFragmentById(R.id.iv_carousel_fragment) as? CarouselFragment
        bottomSheetFragment = supportFragmentManager.findFragmentById(R.id.iv_bottom_sheet_fragment) as? BottomSheetFragment
    }

    override fun onEvent(bundle: Bundle) {
        // A result is handled at once only while the screen is resumed and uploading; otherwise it
        // is kept in pendingBundle, replacing any earlier one, for onResume.
        if (resumed && presenter.state == State.UPLOADING) {
            presenter.handleUploadResult(bundle)
        } else {
            pendingBundle = bundle
        }
    }

    fun showAnimatedView(
        text: String,
        withError: Boolean,
        animate: Boolean,
        animationSideOut: String,
        animationSideIn: String,
        duration: Long,
        startDelay: Long
    ) {
        // All arguments go into one runnable queued on the UI thread; the runnable takes the start
        // delay before the duration and the animate flag last.
        runOnUiThread(ProgressAnimationRunnable(this, text, withError, animationSideOut, startDelay, duration, animationSideIn, animate))
    }

    fun hasCameraPermission(): Boolean {
        val permission = Manifest.permission.CAMERA
        var granted = false
        var attempts = 0
        // The check is retried up to three times when it throws a RuntimeException. Example: a
        // throw followed by a grant gives true, three throws give false, and a plain denial stops
        // the loop at once with false.
        while (attempts < 3) {
            try {
                if (ContextCompat.checkSelfPermission(this, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    granted = true
                }
            } catch (e: RuntimeException) {
                attempts++
                continue
            }
            break
        }
        return granted
    }

    final override fun getScreenPath(): String = "activity/custom_camera"

    fun getPhotoFile(): File? {
        val pictureUtils = PictureUtils
        // Returns the helper's temp file with a .jpg suffix; a null result makes saveBitmapToFile
        // return without saving.
        return pictureUtils.createTempFile(applicationContext, ".jpg")
    }

    final override fun engineClass(): Class<*> = DefaultEngine::class.java

    /**
     * Prepares the views for the step about to show: the step that ends is tracked and the
     * containers take the model's heights.
     */
    fun setupStepViews() {
        trackStepTime()
        applyContainerHeights()
    }

    /**
     * The camera step is showing: its voice guidance starts, replacing any sound still playing.
     */
    fun onCameraReady() {
        val presenter = presenter
        // Reads the presenter's step view model, not the camera step of the model that showStep
        // uses.
        presenter.playVoiceGuidance(presenter.stepViewModel.getVoiceGuidanceAudio(), false, true)
    }

    /**
     * The challenge has no further step: guidance stops and the camera is released before the
     * screen finishes.
     */
    fun onChallengeCompleted() {
        presenter.stopVoiceGuidance()
        // Closes the view directly, whereas onPause goes through the wrapper's closeCamera.
        cameraWrapper?.cameraView?.close()
    }

    /**
     * A non-null container is what marks the progress bar as present; removeProgressBar clears it.
     */
    fun hasProgressBar() = progressBarContainer != null

    final override fun getMvpView(): CustomCameraView = this

    fun hideCameraLoading() {
        // Action 7 runs on the UI thread.
        runOnUiThread(CustomCameraActionRunnable(this, 7))
    }

    fun updateCameraState(running: Boolean) {
        // Runs at once when already on the UI thread, unlike onCameraStateChanged, which always
        // posts.
        runOnUiThread(CustomCameraRunnable(this, running, 0))
    }

    fun showCameraAfterDelay(timeDelayed: Long) {
        // The delay is passed to CameraEntryRunnable; onEvent passes 0 after a grant without
        // autoStart.
        runOnUiThread(CameraEntryRunnable(this, timeDelayed, 0))
    }

    final override fun createPresenter(): CustomCameraPresenter =
        CustomCameraPresenter()

    final override fun showContent() {
        // Showing content goes through onBackPressed, so it follows the same ordered cases,
        // including leaving the screen when none of them applies.
        onBackPressed()
    }

    fun addDynamicText(asset: Asset, displayOnCamera: Boolean, displayOnIntro: Boolean) {
        // The order flips here: the runnable takes displayOnIntro before displayOnCamera.
        runOnUiThread(AssetDisplayRunnable(this, asset, displayOnIntro, displayOnCamera))
    }

    final override fun threadMode(): ThreadMode = ThreadMode.CALLER

    final override fun getActivityName(): String = "custom_camera_activity"

    final override fun getRootView(): View {
        return binding.ivCustomCameraActivityRoot
    }
}
